package apache.rio.pets.bean;

/**
 * The envelope of every API reply: FeedbackBean's status fields plus the payload.
 */
public class BaseEntity<T> extends FeedbackBean {

    /**
     * This is null when the reply has no "data" key, even when the status fields report success.
     */
    public T data;

    public T getData() {
        return data;
    }

    /** The session is no longer valid (token expired), FeedbackBean's unauthorised codes. */
    public boolean isInvalid() {
        // This gives the same answer as isUnauthorized(). It only names that check from the
        // session's side.
        return isUnauthorized();
    }
}
