/*
 * Abstract base for dialog click listeners; adds nothing to BaseDialog.DialogClickListener.
 */
package com.zalvenix.photoframe.modules.devices;

import com.zalvenix.dialog.BaseDialog;

abstract class DevicesDialogListener implements BaseDialog.DialogClickListener {

}
