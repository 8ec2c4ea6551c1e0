package model

/** One coloured share of a LinearDistributionView: its value and colour. */
data class Block(val dataValue: Int, val color: Int)
