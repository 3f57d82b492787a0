package vn.dalriza.sdk.model.response;

/**
 * Reply of GET_LIST_MY_BUILD: the saved bills and related lists, each as JSON text.
 */
public class HistoryListResponse extends Response {
    public String data;
    public String json;
    public String myBuilds;
    public String myBuildGroups;
    public String myBuildSettings;
    public String historyData;
    public String historyJson;
    public String firstList;
    public String secondList;
    public String thirdList;
    public String bankList;
    public String serviceList;
    public String accountList;
}
