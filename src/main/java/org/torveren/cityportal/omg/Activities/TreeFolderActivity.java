/*
 * Shows one level of a content tree as a list, built from objects passed in the launching intent's
 * extras. Two separate try blocks each handle one source. The first takes a TreeResponse.Tree
 * under "dataValue" and lists it with ChildAdapter and the "treeType" string. The second takes a
 * Tree.Children node under "childrenData" and lists it with GrandChildAdapter. The block that runs
 * last with a non-empty child list sets the title and adapter, so the second wins when both extras
 * are present; an absent extra throws inside its own block and is only printed.
 */
package org.torveren.cityportal.omg.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.torveren.cityportal.omg.Adapters.ChildAdapter;
import org.torveren.cityportal.omg.Adapters.GrandChildAdapter;
import org.torveren.cityportal.omg.Models.TreeResponse;
import org.torveren.cityportal.omg.R;

public class TreeFolderActivity extends AppCompatActivity {
    /**
     * Bound by ButterKnife.bind in onCreate, which must come after setContentView so the view
     * already exists.
     */
    @BindView(R.id.rv_childs)
    RecyclerView rvFolder;
    LinearLayoutManager mLayoutManager;
    Unbinder unbinder;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resources_folder);
        unbinder = ButterKnife.bind(this);
        Intent intent = getIntent();
        Toolbar toolbar = findViewById(R.id.toolbar_folder);
        setSupportActionBar(toolbar);
        // The up arrow is handled by onSupportNavigateUp, which simply finishes this screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String type = intent.getStringExtra("treeType");
        TreeResponse.Tree selectedTree = (TreeResponse.Tree) intent.getExtras().getSerializable("dataValue");
        try {
            if (selectedTree.getName() != null && !selectedTree.getName().isEmpty()) {
                setTitle(selectedTree.getName());
            }
            // An empty child list sets no adapter, so the screen shows only its title.
            if (selectedTree.getChildren().size() > 0) {
                // The click callback is empty, and ChildAdapter's constructor does not keep it;
                // its rows handle their own clicks.
                ChildAdapter adapter = new ChildAdapter(type, selectedTree.getChildren(), getApplicationContext(), new ChildAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(TreeResponse.Tree item) {
                    }
                });
                mLayoutManager = new LinearLayoutManager(getApplicationContext());
                rvFolder.setLayoutManager(mLayoutManager);
                rvFolder.setItemAnimator(new DefaultItemAnimator());
                rvFolder.setAdapter(adapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            TreeResponse.Tree.Children children = (TreeResponse.Tree.Children) intent.getExtras().getSerializable("childrenData");
            // ChildAdapter folder rows start this screen with only "childrenData". The block above
            // then throws on the null tree, and this block fills the list and sets the title from
            // the node's name.
            if (children.getChildren().size() > 0) {
                setTitle(children.getName());
                GrandChildAdapter grandChildAdapter = new GrandChildAdapter(children.getChildren(), getApplicationContext());
                mLayoutManager = new LinearLayoutManager(getApplicationContext());
                rvFolder.setLayoutManager(mLayoutManager);
                rvFolder.setItemAnimator(new DefaultItemAnimator());
                rvFolder.setAdapter(grandChildAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;

    }
}
