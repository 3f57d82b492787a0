package androidx.databinding;

/**
 * Written by the data-binding compiler for the app: one getter per binding-adapter class used
 * through an instance. The kyc_* layouts use static adapters only, so it has no members.
 */
public interface DataBindingComponent {
}
