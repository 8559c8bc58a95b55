package app.util

import androidx.recyclerview.widget.RecyclerView

/** How far the list has scrolled under a toolbar of the given height, from 0 to 1. */
fun RecyclerView.scrollFraction(toolbarHeight: Int): Float = RecyclerPositions.n(this, toolbarHeight)
