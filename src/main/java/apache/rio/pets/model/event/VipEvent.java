package apache.rio.pets.model.event;

/**
 * Posted when the user's VIP state has changed (after a payment refreshed the user).
 */
public class VipEvent {
}
