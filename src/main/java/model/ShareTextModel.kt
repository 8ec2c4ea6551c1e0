package model

import androidx.lifecycle.MutableLiveData

/**
 * The texts of the watch home page's empty state (sport_watch_empty): the device image, the tip
 * and, once loaded, the brands of the devices that record the sport.
 */
class ShareTextModel(
    @JvmField val imageRes: Int,
    @JvmField val title: String?,
    @JvmField val content: MutableLiveData<String>,
)
