package listener

import androidx.appcompat.app.AlertDialog
import com.transsion.common.view.DialogClickListener

/**
 * The "I know" button of a notice dialog: closes it.
 */
class AccountCleaner : DialogClickListener {
    override fun onClick(dialog: AlertDialog) {
        dialog.dismiss()
    }
}
