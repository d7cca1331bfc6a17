// Stand-in for ButterKnife's internal DebouncingOnClickListener under its real name: the same work as
// butterknife.a.a_2.
package butterknife.internal;

public abstract class DebouncingOnClickListener extends butterknife.a.a_2 {
}
