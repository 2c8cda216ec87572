// Stand-in for the ToggleButton that the sign-up form names under android.support.v7.widget (no
// served library has it): a RadioButton inside a ToggleGroup.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class ToggleButton extends RadioButton {
    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
