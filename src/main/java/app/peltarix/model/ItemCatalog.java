/*
 * Catalog entries with a label, a label resource id, a type, and checked and hidden flags, plus a
 * fixed set of shared static instances. Each constructor that takes an int label resource resolves
 * the label at once through SdkCore.instance's application. So when the class is first loaded,
 * SdkCore.instance must already hold an application. The constants are shared objects, so changing
 * a field such as checked on one changes it for every user.
 */
package app.peltarix.model;

import vn.dalriza.sdk.DrawableIds;
import vn.dalriza.sdk.SdkCore;
import vn.dalriza.sdk.StringIds2;

public class ItemCatalog {
	public int position;
	public String label;
	public int labelRes;
	public boolean checked;
	public boolean hidden;
	/**
	 * Defaults to 0. The constants use 0, 1 and 2, and the three-argument constructor forces 1.
	 */
	public int type=0;

	public ItemCatalog() {

	}

	/**
	 * Leaves type at 0 and hidden at false.
	 */
	private ItemCatalog(int labelRes) {
		this.labelRes = labelRes;
		this.label = SdkCore.instance.getApplication().getString(labelRes);
		checked = false;
	}
	public ItemCatalog(String label, int type) {
		this.label = label;
		this.type=type;
		checked = false;
	}

	public ItemCatalog(int labelRes,int type) {
		this.labelRes = labelRes;
		this.type=type;
		this.label = SdkCore.instance.getApplication().getString(labelRes);
		checked = false;
	}

	/**
	 * Sets type to 1 and hidden to false. In OPTION_25, OPTION_27 and OPTION_28, the value stored
	 * as position is a DrawableIds entry.
	 */
	private ItemCatalog(int position,final int labelRes, boolean checked) {
		this.position = position;
		this.labelRes = labelRes;
		this.label = SdkCore.instance.getApplication().getString(labelRes);
		hidden = false;
		type = 1;
		this.checked = checked;
	}

	/**
	 * Leaves label null and labelRes and type at 0, while marking the entry checked. OPTION_3 is
	 * the only entry built this way.
	 */
	private ItemCatalog(boolean hidden) {
		this.hidden = hidden;
		checked = true;
	}


	/**
	 * These initializers run in declaration order. If getString throws, class initialization
	 * fails, and every later use of ItemCatalog throws NoClassDefFoundError.
	 */
	public static final ItemCatalog OPTION_1 = new ItemCatalog(StringIds2.option1Label);
	public static final ItemCatalog OPTION_2 = new ItemCatalog(StringIds2.option2Label);
	public static final ItemCatalog OPTION_3 = new ItemCatalog(true);
	public static final ItemCatalog OPTION_4 = new ItemCatalog(StringIds2.option4Label,2);
	public static final ItemCatalog OPTION_5 = new ItemCatalog(StringIds2.option5Label);
	public static final ItemCatalog OPTION_6 = new ItemCatalog(StringIds2.option6Label,1);
	public static final ItemCatalog OPTION_7 = new ItemCatalog(StringIds2.option7Label,1);
	public static final ItemCatalog OPTION_8 = new ItemCatalog(StringIds2.option8Label,2);
	public static final ItemCatalog OPTION_9 = new ItemCatalog(StringIds2.option9Label,2);
	public static final ItemCatalog OPTION_10 = new ItemCatalog(StringIds2.option10Label);
	public static final ItemCatalog OPTION_11= new ItemCatalog(StringIds2.option11Label,1);
	public static final ItemCatalog OPTION_12= new ItemCatalog(StringIds2.option12Label,1);
	public static final ItemCatalog OPTION_13= new ItemCatalog(StringIds2.option13Label,1);
	public static final ItemCatalog OPTION_14 = new ItemCatalog(StringIds2.option14Label,1);
	public static final ItemCatalog OPTION_15 = new ItemCatalog(StringIds2.option15Label,1);
	public static final ItemCatalog OPTION_16 = new ItemCatalog(StringIds2.option16Label,1);
	public static final ItemCatalog OPTION_17 = new ItemCatalog(StringIds2.option17Label);
	public static final ItemCatalog OPTION_18 = new ItemCatalog(StringIds2.option18Label);
	public static final ItemCatalog OPTION_19 = new ItemCatalog(StringIds2.option19Label,1);
	public static final ItemCatalog OPTION_20 = new ItemCatalog(StringIds2.option20Label,1);
	public static final ItemCatalog OPTION_21 = new ItemCatalog(StringIds2.option21Label);
	public static final ItemCatalog OPTION_22 = new ItemCatalog(StringIds2.option22Label);
	public static final ItemCatalog OPTION_23 = new ItemCatalog(StringIds2.option23Label,1);
	public static final ItemCatalog OPTION_24 = new ItemCatalog(StringIds2.option24Label,1);
	public static final ItemCatalog OPTION_25 = new ItemCatalog(DrawableIds.option25Icon,StringIds2.option25Label,true);
	public static final ItemCatalog OPTION_26 = new ItemCatalog(StringIds2.option26Label);
	public static final ItemCatalog OPTION_27 = new ItemCatalog(DrawableIds.option27Icon,StringIds2.option27Label,true);
	public static final ItemCatalog OPTION_28 = new ItemCatalog(DrawableIds.option28Icon,StringIds2.option28Label,true);
	public static final ItemCatalog OPTION_29 = new ItemCatalog(StringIds2.option29Label,1);
	/**
	 * addFragment replaces the current fragment, without a back-stack entry, for this one.
	 */
	public static final ItemCatalog NO_BACK_STACK = new ItemCatalog();

}
