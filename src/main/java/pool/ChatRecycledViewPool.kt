package pool

import androidx.recyclerview.widget.RecyclerView

/** The chat list's view holder pool, kept across the screen's recreated views. */
class ChatRecycledViewPool : RecyclerView.RecycledViewPool()
