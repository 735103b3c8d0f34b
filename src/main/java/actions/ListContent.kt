package actions

/** A chat item whose text carries action buttons under it. */
interface ListContent
