// android.databinding.DataBindingComponent, which the 1.x data-binding compiler generates per app
// (the served 1.3.1 runtime only passes it around). The app declares no instance binding adapters,
// so it has no members.
package android.databinding;

public interface DataBindingComponent {
}
