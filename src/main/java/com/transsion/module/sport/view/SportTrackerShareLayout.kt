package com.transsion.module.sport.view

import android.text.TextUtils

/** Keeps the user's name on one line inside the share card, cut with an ellipsis. */
internal fun SportTrackerShareFragment.autoAdjustLayout() {
    val b = binding ?: return
    b.shareTitle.isSingleLine = true
    b.shareTitle.ellipsize = TextUtils.TruncateAt.END
    b.shareTitle.maxWidth = (b.card.width - b.shareTitle.left).coerceAtLeast(0)
}

/** Sizes the distance icon to the line height of the distance value beside it. */
internal fun SportTrackerShareFragment.autoAdjustDistanceIcon() {
    val b = binding ?: return
    val size = b.distanceValue.lineHeight
    if (size <= 0) return
    b.distanceIcon.layoutParams = b.distanceIcon.layoutParams.apply { width = size; height = size }
}

/** Shrinks the data card when it would run past the bottom of the shared frame. */
internal fun SportTrackerShareFragment.autoAdjustCardData() {
    val b = binding ?: return
    val bottom = b.cardData.bottom
    if (bottom <= 0 || bottom <= b.flShare.height) return
    val scale = b.flShare.height.toFloat() / bottom
    b.cardData.pivotY = 0f
    b.cardData.scaleX = scale
    b.cardData.scaleY = scale
}
