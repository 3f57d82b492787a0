package event;

/**
 * The history filter the user applied: the date range, the process codes (filterCode) and service
 * codes (filterType) of the chosen services, the filter mode (1 month, 2 services), the chosen month
 * position (filterTypeId) and the search position (filterId).
 */
public class FilterAppliedEvent {
    public String fromDate;
    public String toDate;
    public String filterCode;
    public String filterType;
    public int filterTypeId;
    public int filterMonth;
    public boolean applied;
    public int filterId;

    public FilterAppliedEvent(String fromDate, String toDate, String filterCode, String filterType, int filterTypeId,
                              int filterMonth, boolean applied, int filterId) {
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.filterCode = filterCode;
        this.filterType = filterType;
        this.filterTypeId = filterTypeId;
        this.filterMonth = filterMonth;
        this.applied = applied;
        this.filterId = filterId;
    }
}
