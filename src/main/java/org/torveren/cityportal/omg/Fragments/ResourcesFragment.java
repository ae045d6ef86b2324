package org.torveren.cityportal.omg.Fragments;

/**
 * Shows the resources tree from cms/tree/resources, the same way ServiceFragment shows services.
 */
public class ResourcesFragment extends ServiceFragment {

    @Override
    String treeType() {
        return "resources";
    }

    @Override
    String adapterType() {
        return "resources";
    }
}
