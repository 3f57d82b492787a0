/*
 * Reformats an EditText's number as the user types, inserting grouping separators, keeping
 * decimals and optionally appending a " VND" suffix. onTextChanged records whether the new text
 * has a decimal separator and how many zeros trail it; afterTextChanged strips separators and
 * suffix letters, parses the number, rebuilds the text from those recorded values and moves the
 * cursor to the end of the number. Separator characters come from the default locale's
 * DecimalFormatSymbols.
 */
package vn.dalriza.sdk.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.text.DecimalFormat;
import java.text.ParseException;

import vn.dalriza.sdk.utils.Toolbox;

public class CurrencyTextWatcher implements TextWatcher {
    private EditText editText;
    private DecimalFormat decimalFormat;
    private DecimalFormat groupFormat;
    private int trailingZeros = 0;
    private boolean hasDecimal = false;
    private String currencySuffix = " VND";
    private boolean suffixEnabled = false;

    public CurrencyTextWatcher(EditText editText) {
        decimalFormat = new DecimalFormat("#,###.##");
        // Keeps a just-typed separator visible, so the value 1 formats as "1." rather than "1"
        // when a dot is the separator.
        decimalFormat.setDecimalSeparatorAlwaysShown(true);
        groupFormat = new DecimalFormat("#,###");
        this.editText = editText;
    }

    /**
     * Returns this so it can be chained after the constructor.
     */
    public CurrencyTextWatcher enableSuffix() {
        suffixEnabled = true;
        return this;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if(Toolbox.isEmpty(editable)) {
            return;
        }
        // Detached while the text is rewritten, otherwise each setText would call afterTextChanged
        // again; it is re-added at the end.
        editText.removeTextChangedListener(this);
        try {
            int inilen, endlen;
            inilen = editText.getText().length();

            // Removes grouping separators and the suffix letters, so "1,234 VND" with comma
            // grouping becomes "1234" before parsing.
            String v =  editable.toString().replace(String.valueOf(decimalFormat.getDecimalFormatSymbols().getGroupingSeparator()), "").replaceAll("V", "").replaceAll("N", "").replaceAll("D", "").trim();

            Number n = decimalFormat.parse(v);
            boolean showSuffix = !Toolbox.isEmpty(v) && suffixEnabled;
            int cp = editText.getSelectionStart();
            StringBuilder trailingZerosString = new StringBuilder();
            if(hasDecimal) {
                // DecimalFormat drops trailing zeros, so they are re-added: "1.50" parses to 1.5,
                // formats as "1.5", and gets one "0" back.
                while((trailingZeros--) > 0) {
                    trailingZerosString.append('0');
                }
                editText.setText(String.format("%s%s%s", new Object[] {
                        decimalFormat.format(n), trailingZerosString.toString(), showSuffix ? currencySuffix : ""
                }));
            }
            else {
                editText.setText(String.format("%s%s", new Object[] {
                        groupFormat.format(n),  showSuffix ? currencySuffix : ""
                }));
            }

            if(hasDecimal = editable.toString().contains(String.valueOf(decimalFormat.getDecimalFormatSymbols().getDecimalSeparator()))) {
                editText.setText(String.format("%s%s%s",
                        decimalFormat.format(n), trailingZerosString.toString(), showSuffix ? currencySuffix : ""));
            }
            else {
                editText.setText(String.format("%s%s",
                        groupFormat.format(n), showSuffix ? currencySuffix : ""));
            }
            endlen = editText.getText().length();
            // Put the cursor before the " VND" suffix when it is shown
            int sel;
            // The 4 is the length of " VND"; for "1,000 VND" the cursor goes to 9 - 4 = 5, right
            // after the number.
            if (suffixEnabled && editText.getText().toString().contains("VND")) {
                sel = editText.getText().toString().length() - 4;
            } else {
                sel = editText.getText().toString().length();
            }
            if (sel <= editText.getText().length()){
                editText.setSelection(sel);
            } else {
                editText.setSelection(editText.getText().length() - 1);
            }

        }
        catch(NumberFormatException nfe) {
            editText.setText("");
            nfe.printStackTrace();
        }
        catch(ParseException e) {
            e.printStackTrace();
        }
        editText.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int index = s.toString().indexOf(String.valueOf(decimalFormat.getDecimalFormatSymbols().getDecimalSeparator()));
        trailingZeros = 0;
        if(index > -1) {
            // Counts only the final run of zeros: any non-zero digit resets the count, so "2.05"
            // gives 0 and "2.500" gives 2.
            for(index++; index < s.length(); index++) {
                if(s.charAt(index) == '0') {
                    trailingZeros++;
                }
                else {
                    trailingZeros = 0;
                }
            }

            hasDecimal = true;
        }
        else {
            hasDecimal = false;
        }
    }
}
