package vn.dalriza.sdk;

// Menu resource ids
public final class MenuIds {

    /**
     * The values are not consecutive: 2131689473, 2131689475, 2131689477, 2131689478. Callers
     * inline them at compile time.
     */
    public final static int MENU_A = 2131689473;
    public final static int MENU_NOTIFY = 2131689475;
    public final static int MENU_C = 2131689477;
    public final static int MENU_D = 2131689478;

    /**
     * The names the code uses besides the numbered ids above, as aliases of the generated R values.
     */
    public final static int mainMenu = R.menu.main_menu;
    public final static int menu_container = R.menu.menu_container;
    public final static int menu_viettel_pay = R.menu.menu_viettel_pay;

}
