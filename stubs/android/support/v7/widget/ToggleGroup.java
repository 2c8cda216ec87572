// Stand-in for the ToggleGroup that the sign-up form names under android.support.v7.widget (no
// served library has it): a RadioGroup, whose getCheckedId() gives the checked ToggleButton's id.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

public class ToggleGroup extends RadioGroup {
    public ToggleGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCheckedId() {
        return getCheckedRadioButtonId();
    }
}
