/*
 * Empty abstract holder with no members.
 */
package channels;

public abstract class ChannelSupport {
}
