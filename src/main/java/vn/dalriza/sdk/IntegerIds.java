package vn.dalriza.sdk;

// Integer resource ids, as aliases of the generated R.integer values.
public final class IntegerIds {

    public static final int amountMaxLength = R.integer.amount_max_length;
    public static final int nameMaxLength = R.integer.name_max_length;
    public static final int phoneMaxLength = R.integer.phone_max_length;
    public static final int phone_max_length = R.integer.phone_max_length;

    private IntegerIds() {
    }
}
