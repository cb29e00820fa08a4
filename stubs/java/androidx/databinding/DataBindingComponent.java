package androidx.databinding;

/**
 * Stand-in for the data binding runtime's DataBindingComponent (androidx.databinding, not served
 * by any registry). The program's layouts use no binding adapters, so the component has no members.
 */
public interface DataBindingComponent {
}
