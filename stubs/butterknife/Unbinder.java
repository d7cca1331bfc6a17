// Stand-in for ButterKnife's Unbinder: what a binding returns, to clear it again.
package butterknife;

/**
 * Lacks ButterKnife's EMPTY.
 */
public interface Unbinder {
    void unbind();
}
