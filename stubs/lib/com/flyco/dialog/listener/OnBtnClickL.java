/* Stand-in for FlycoDialog's button listener (com.flyco.dialog, not served by any registry), in the form the
 * app calls it: with the dialog whose button was clicked. */
package com.flyco.dialog.listener;

import com.flyco.dialog.widget.base.BaseDialog;

public interface OnBtnClickL {
    void onBtnClick(BaseDialog<?> dialog);
}
