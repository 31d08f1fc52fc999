/*
 * Actor scope that combines N_2 with sending into a channel.
 */
package channels;

import yl.N_2;

public interface ActorScope extends N_2, SendChannel {
}
