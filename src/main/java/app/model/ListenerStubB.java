/*
 * Implements GptChatViewModel with an empty body and adds no members.
 */
package app.model;

public final class ListenerStubB implements GptChatViewModel {
}
