package events;

/** Posted after a payment that used a voucher, so the voucher lists reload. */
public class VoucherUsedEvent {
}
