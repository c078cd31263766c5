/*
 * Keeps the makeup filters in a fixed order. A registry lists the known filter classes, and the
 * filter list starts with one null slot per registered class. addFilter puts a filter into the
 * slot of its exact class, found by class name, or appends it when the class is not registered.
 * takeFilter empties the first slot holding an instance of a class and destroys that filter.
 * getActiveFilters returns the non-null filters in slot order, so the chain follows registration
 * order whatever order the filters were added in.
 */
package face.makeup.beauty.photoeditor.libmakeup.core.filter;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class FilterManager {
    private FilterRegistry registry;
    /**
     * Its size is the number of registered classes plus any filters appended after them.
     */
    private final List<GPUImageFilter> filters = new ArrayList();

    private static class FilterRegistry {
        private ArrayList<Class<? extends GPUImageFilter>> filterClasses;

        private FilterRegistry() {
            this.filterClasses = new ArrayList();
        }

        private int indexOfClass(Class<? extends GPUImageFilter> clazz) {
            for (int i = 0; i < filterClasses.size(); i++) {
                // Matching is by exact name, so a subclass of a registered class gets -1.
                if (((Class) this.filterClasses.get(i)).getName().equals(clazz.getName())) {
                    return i;
                }
            }
            return -1;
        }

        private int indexOfFilter(GPUImageFilter filter) {
            return indexOfClass(filter.getClass());
        }

        // The registration order defines each filter's slot in the chain.
        private void registerAll() {
            this.filterClasses.clear();
            this.filterClasses.add(BrowRemovalFilter.class);
            this.filterClasses.add(PreSkinColorFilter.class);
            this.filterClasses.add(SkinColorFilter.class);
            this.filterClasses.add(MaskDesaturateFilter.class);
            this.filterClasses.add(ContrastFilter.class);
            this.filterClasses.add(MaskBlendFilter.class);
            this.filterClasses.add(FoundationFilter.class);
            this.filterClasses.add(MultiplyMaskFilter.class);
            this.filterClasses.add(AlphaOverlayFilter.class);
            this.filterClasses.add(EyelashEffectHolder.class);
            this.filterClasses.add(ColorOverlayFilter3.class);
            this.filterClasses.add(ColorOverlayFilter.class);
            this.filterClasses.add(LipFilter.class);
            this.filterClasses.add(PreShadowFilter.class);
            this.filterClasses.add(ShadowFilter.class);
            this.filterClasses.add(jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter.class);
        }
    }

    public FilterManager() {
        this.registry = new FilterRegistry();
        this.registry.registerAll();
        // 16 classes are registered, so the list starts as 16 nulls.
        fillNulls(this.filters, this.registry.filterClasses.size());
    }

    private void fillNulls(List<GPUImageFilter> list, int total) {
        for (int i = 0; i < total; i++) {
            list.add(null);
        }
    }

    /**
     * Searches with isInstance, so subclasses match and null slots never do; only the first match
     * is taken.
     */
    private GPUImageFilter extractFilter(Class<? extends GPUImageFilter> clazz, boolean cleanup) {
        if (clazz == null) {
            return null;
        }
        synchronized (this.filters) {
            for (int i = 0; i < this.filters.size(); i++) {
                GPUImageFilter filter = (GPUImageFilter) this.filters.get(i);
                if (clazz.isInstance(filter)) {
                    // The slot is set to null rather than removed, so the other filters keep their
                    // positions.
                    this.filters.set(i, null);
                    if (cleanup) {
                        filter.destroy();
                    }
                    return filter;
                }
            }
            return null;
        }
    }

    private void placeFilter(GPUImageFilter filter, int index) {
        if (index < 0 || index >= this.filters.size()) {
            // Unregistered filters get -1 and are appended after all registered slots, in call
            // order.
            this.filters.add(filter);
        } else {
            // A second filter of the same class replaces the first without destroy() being called on it.
            this.filters.set(index, filter);
        }
    }

    public void addFilter(GPUImageFilter filter) {
        if (filter != null) {
            // For example, a ContrastFilter maps to slot 4, so it stays after a
            // MaskDesaturateFilter in slot 3 whichever is added first.
            int index = this.registry.indexOfFilter(filter);
            placeFilter(filter, index);
        }
    }

    public int countFilters() {
        int count = 0;
        for (GPUImageFilter filter : this.filters) {
            if (filter != null) {
                count++;
            }
        }
        return count;
    }

    /**
     * Builds a new list on each call, so later slot changes don't show in a list already returned.
     */
    public List<GPUImageFilter> getActiveFilters() {
        List<GPUImageFilter> activeFilters = new ArrayList();
        for (GPUImageFilter filter : this.filters) {
            if (filter != null) {
                activeFilters.add(filter);
            }
        }
        return activeFilters;
    }

    public GPUImageFilter takeFilter(Class<? extends GPUImageFilter> clazz) {
        // The returned filter has already been destroyed.
        return extractFilter(clazz, true);
    }
}
