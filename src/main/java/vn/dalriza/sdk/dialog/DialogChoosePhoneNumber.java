/*
 * Wraps a MaterialDialog whose custom layout holds a ListView of phone numbers. The constructor
 * builds the dialog, binds the list from its custom view, fills it and installs the click handler,
 * so show() needs nothing else. Tapping a row passes that number, with every hyphen removed, to
 * the listener and closes the dialog.
 */
package vn.dalriza.sdk.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import vn.dalriza.sdk.R;
import vn.dalriza.sdk.R2;

public class DialogChoosePhoneNumber {

    private com.afollestad.materialdialogs.MaterialDialog dialog;

    @BindView(R2.id.lvListPhone)
    ListView lvListPhone;
    private Activity activity;
    private List<String> phones;
    private PhoneSelectedListener listener;
    /**
     * A null phones list becomes an empty list. A non-null list is kept as given, so the rows
     * follow that same list object.
     */
    public DialogChoosePhoneNumber(Activity activity, List<String> phones, PhoneSelectedListener listener) {

        dialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(activity)
                .customView(R.layout.dialog_choose_phone_number, false)
                .build();

        View dialogContentView = dialog.getCustomView();
        assert dialogContentView != null;
        // Binding must come before initAdapter, which uses lvListPhone.
        ButterKnife.bind(this, dialogContentView);

        this.activity = activity;
        this.listener = listener;
        this.phones = new ArrayList<>();
        if(phones != null) {
            this.phones = phones;
        }
        initAdapter();
        bindItemClick();
    }

    private void bindItemClick() {
        lvListPhone.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row index maps straight into phones; for example "12-34" arrives as "1234".
                // The listener must be non-null.
                listener.onPhoneSelected(phones.get(i).replace("-", ""));
                if(dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    private void initAdapter() {
        ArrayAdapter adapter = new ArrayAdapter<String>(activity,
                android.R.layout.simple_list_item_1, phones);
        lvListPhone.setAdapter(adapter);
        lvListPhone.setBackgroundColor(Color.parseColor("#ffffff"));
    }

    public interface PhoneSelectedListener {
        void onPhoneSelected(String phoneNumber);
    }

    public void show() {
        if(dialog != null) {
            dialog.show();
        }
    }

}
