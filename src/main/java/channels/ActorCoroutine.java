/*
 * Coroutine wrapping a channel, built with both base flags true; d1 closes the channel with the
 * given throwable, and e1, via onCancelledActor, closes it with no cause.
 */
package channels;

import Mj.J_2;

import yl.L_2;

final class ActorCoroutine extends ChannelCoroutine implements ActorScope {
    public ActorCoroutine(Rj.i_2 coroutineContext, Channel channel) {
        super(coroutineContext, channel, true, true);
    }

    @Override
    protected void d1(Throwable th, boolean z) {
        // th reaches L_2.a only if close returns false and z is false.
        if (getChannel().close(th) || z) {
            return;
        }
        L_2.a(getContext(), th);
    }

    @Override
    public boolean e() {
        return super.e();
    }

    @Override
    public void e1(Object obj) {
        onCancelledActor((J_2) obj);
    }

    protected void onCancelledActor(J_2 unit) {
        SendChannel.Defaults.closeWithDefaults(getChannel(), null, 1, null);
    }
}
