package channels;

/**
 * hasNext is the only member taking a continuation, so only it can suspend.
 */
public interface ChannelIterator {
    Object hasNext(Rj.e_2 continuation);

    Object next();
}
