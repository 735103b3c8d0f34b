/*
 * Its single callback is how a page closes the dislike flow.
 */
package presenter

/** The dislike flow's root, which the pages hand their results to. */
interface DislikeOptionPresenter {
    fun onCloseDislikeOption()
}
