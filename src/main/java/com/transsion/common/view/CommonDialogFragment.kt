package com.transsion.common.view

import androidx.appcompat.app.AppCompatDialogFragment

/** Base of the app's small picker dialogs (AppCompat-themed dialog fragments). */
open class CommonDialogFragment : AppCompatDialogFragment()
