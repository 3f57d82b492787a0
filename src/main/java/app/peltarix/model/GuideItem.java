package app.peltarix.model;

/**
 * One step of a service guide: an icon (drawable name), a title and an HTML message, with an
 * optional notice icon.
 */
public class GuideItem {
    private final String iconName;
    private final String title;
    private final String message;
    private String noticeIcon;

    public GuideItem(String iconName, String title, String message) {
        this.iconName = iconName;
        this.title = title;
        this.message = message;
    }

    public GuideItem(String iconName, String title, String message, String noticeIcon) {
        this(iconName, title, message);
        this.noticeIcon = noticeIcon;
    }

    public String getIconName() {
        return iconName;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getNoticeIcon() {
        return noticeIcon;
    }
}
