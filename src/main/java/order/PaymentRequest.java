package order;

/**
 * A request that a PaymentLauncher can launch.
 */
public abstract class PaymentRequest {
}
