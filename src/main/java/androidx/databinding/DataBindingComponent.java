package androidx.databinding;

/**
 * Written by hand in the form the data-binding compiler generates for an app: the component
 * interface DataBindingUtil hands to every binding. This app declares no instance binding
 * adapters, so it has no getters.
 */
public interface DataBindingComponent {
}
