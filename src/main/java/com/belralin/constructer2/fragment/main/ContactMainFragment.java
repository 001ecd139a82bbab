/*
 * Shows the clerk directory as a list grouped under index letters, with a name search and a letter
 * strip for jumping between groups. initView sets up the search list and its text watcher, then
 * asks the presenter for clerks. The presenter answers through returnClerkList, which stores the
 * list, builds the grouped adapter and wires the letter strip. Search reads the stored clerks, so
 * until that answer arrives it finds nothing. Typing switches between the search list and the
 * grouped list, and a tap in either opens ClerkInfoActivity for that clerk.
 */
package com.belralin.constructer2.fragment.main;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.belralin.constructer2.R;
import com.belralin.constructer2.activity.ClerkInfoActivity;
import com.belralin.constructer2.adapter.ArrayListAdapter;
import com.belralin.constructer2.adapter.CommonViewHolder;
import com.belralin.constructer2.adapter.GroupedExpandableAdapter;
import com.belralin.constructer2.b.AvatarDrawableFactory;
import com.belralin.constructer2.b.NameColorMapper;
import com.belralin.constructer2.bean.ClerkInfo;
import com.belralin.constructer2.mvp.contract.ContractMainContract;
import com.belralin.constructer2.mvp.model.ContractMainModel;
import com.belralin.constructer2.mvp.presenter.ContractMainPresenter;
import com.belralin.constructer2.widgets.FancyIndexer;
import com.ixmenex.common.base.BaseFragment;
import com.ixmenex.common.commonwidget.NormalTitleBar;

import java.util.ArrayList;
import java.util.List;

public class ContactMainFragment  extends BaseFragment<ContractMainPresenter, ContractMainModel> implements
        ContractMainContract.View{

    @Bind(R.id.elv_project_list)
    ExpandableListView elv_project_list;
    @Bind(R.id.titlebar)
    NormalTitleBar titleBar;
    @Bind(R.id.mFancyIndexer)
    FancyIndexer mFancyIndexer;
    @Bind(R.id.mListSearch)
    ListView mListSearch;
    @Bind(R.id.mSearchWordEt)
    EditText mSearchWordEt;

    /**
     * Replaced wholesale by returnClerkList rather than merged; it becomes null if the presenter
     * passes null, which the search guard checks for.
     */
    private List<ClerkInfo> clerks = new ArrayList<>();
    private GroupedExpandableAdapter<ClerkInfo> groupAdapter;

    private ArrayListAdapter<ClerkInfo> searchAdapter;
    /**
     * Reused between searches: it is cleared rather than replaced, then handed to the search
     * adapter. The item click reads the clerk from this list by row position.
     */
    private List<ClerkInfo> searchResults = new ArrayList<>();
    /**
     * Shared by the search rows and the grouped rows, so both build their letter avatars from the
     * same builder.
     */
    private AvatarDrawableFactory.LetterAvatarBuilder avatarBuilder = AvatarDrawableFactory.builder().round();
    private NameColorMapper colorMapper = NameColorMapper.DEFAULT;
    @Override
    public void initPresenter() {
        presenter.setVM(this, model);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contact;
    }

    @Override
    protected void initView() {
        initTitleBar();
        // Rows start with no items. convert draws each match with its name and an avatar made from
        // the name's first character and a colour looked up from the full name, so every name
        // needs at least one character.
        searchAdapter = new ArrayListAdapter<ClerkInfo>(getActivity(), null, R.layout.item_phone_child_view) {
            @Override
            public void convert(CommonViewHolder viewHolder, ClerkInfo clerkInfo, int position) {
                TextView areaName = (TextView) viewHolder.findView(R.id.tv_area_name);
                areaName.setText(clerkInfo.name);

                ImageView imgView = (ImageView) viewHolder.findView(R.id.iv_img);
                AvatarDrawableFactory avatarDrawable = avatarBuilder.build(
                        clerkInfo.name.charAt(0)+"", colorMapper.getColor(clerkInfo.name));
                imgView.setImageDrawable(avatarDrawable);
            }
        };
        mListSearch.setAdapter(searchAdapter);
        mListSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClerkInfoActivity.start(getActivity(),searchResults.get(position));
            }
        });
        mSearchWordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field rather than the change arguments. Empty text clears the
                // results and brings the grouped list back.
                if (TextUtils.isEmpty(mSearchWordEt.getText().toString())){
                    searchAdapter.setItems(null);
                    mListSearch.setVisibility(View.GONE);
                    elv_project_list.setVisibility(View.VISIBLE);
                    return;
                }
                String keyword = mSearchWordEt.getText().toString().toLowerCase();
                // Returns without touching any view when clerks is null or the adapter is missing,
                // leaving whichever list was already visible.
                if (clerks==null||clerks.size()<0||searchAdapter==null){
                    return;
                }
                if (searchResults==null){
                    searchResults = new ArrayList<>();
                }else {
                    searchResults.clear();
                }
                // A case-insensitive substring test, because both sides are lowercased: the
                // keyword "an" matches both "Dan" and "ANNA".
                for (ClerkInfo clerk:clerks){
                    if (clerk.name.toLowerCase().contains(keyword)){
                        searchResults.add(clerk);
                    }
                }
                if (searchResults != null || searchResults.size() > 0) {
                    // Swaps the views so that only the search results are visible while a keyword
                    // is present.
                    searchAdapter.setItems(searchResults);
                    mListSearch.setVisibility(View.VISIBLE);
                    elv_project_list.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        loadClerkList();
    }

    private void initTitleBar() {
        // Sets the tab title and hides the back button.
        titleBar.setTitleText("\u901a\u8baf\u5f55");
        titleBar.setBackVisibility(false);
    }

    private void loadClerkList(){
        presenter.getClerkList();
    }

    /**
     * Each call builds a new grouped adapter over the given list and replaces the letter strip's
     * listener, so a second reply rebuilds the whole directory.
     */
    @Override
    public void returnClerkList(List<ClerkInfo> clerkList) {
        clerks = clerkList;
        // Groups are built from getGroupKey, so group keys come from clerk names.
        groupAdapter = new GroupedExpandableAdapter<ClerkInfo>(elv_project_list,clerkList,R.layout.item_pinyin_group_view,R.layout.item_phone_child_view) {
            @Override
            public String getGroupKey(ClerkInfo item) {
                return item.name;
            }

            @Override
            public ExpandableItemHolder createChildHolder(ClerkInfo item) {
                return new ChildHolder(item);
            }

            // Fills a group header with its letter; a null letter is shown as blank text.
            @Override
            public void bindGroupView(View groupView, String startLetter) {
                TextView tv = groupView.findViewById(R.id.tv_group_text);
                tv.setText(startLetter == null ? "" : startLetter);
            }

            class ChildHolder extends ExpandableItemHolder {

                private TextView nameView;
                private TextView codeView;
                private ImageView avatarView;
                private RelativeLayout rootLayout;
                private View lineView;

                public ChildHolder(ClerkInfo contactTest) {
                    super(contactTest);
                }

                /**
                 * Finds the row's views, fills in the name once, hides the tv_phone_code view and
                 * makes the whole row clickable.
                 */
                @Override
                public void initView(View view) {
                    rootLayout = view.findViewById(R.id.rl_group_text);
                    avatarView = view.findViewById(R.id.iv_img);
                    nameView = view.findViewById(R.id.tv_area_name);
                    lineView = view.findViewById(R.id.v_line);
                    nameView.setText(item == null ? "" : item.name);
                    codeView = view.findViewById(R.id.tv_phone_code);
                    codeView.setVisibility(View.GONE);

                    rootLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //打开员工详情
                            ClerkInfoActivity.start(getActivity(),item);

                        }
                    });
                }

                /**
                 * Rebinds the name, the divider line and the letter avatar for the holder's item
                 * each time it runs, using the same avatar builder and colour mapper as the search
                 * rows.
                 */
                @Override
                public void bindData() {
                    nameView.setText(item.name);
                    // the first child of a group has no divider line
                    if (getPosition() == 0) {
                        lineView.setVisibility(View.GONE);
                    } else {
                        lineView.setVisibility(View.VISIBLE);
                    }

                    AvatarDrawableFactory avatarDrawable = avatarBuilder.build(
                            item.name.charAt(0)+"", colorMapper.getColor(item.name));
                    avatarView.setImageDrawable(avatarDrawable);
                }
            }
        };
        // Opens every group so all clerks are visible without tapping any header.
        groupAdapter.expandAll();
        mFancyIndexer.setOnTouchLetterChangedListener(new FancyIndexer.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String text) {
                // Compares the touched letter with each index title, ignoring case, and selects
                // the group at the matching index. For example, touching "b" with titles
                // ["A","B","C"] selects group 1. The loop does not stop at a match, so with
                // duplicate titles the last one wins. A letter with no matching title leaves the
                // selection unchanged.
                int count = groupAdapter.getGrouper().getIndexTitles().size();
                for (int i = 0; i < count; i++) {
                    String content = groupAdapter.getGrouper().getIndexTitles().get(i);
                    if (text.toUpperCase().equals(content.toUpperCase())) {
                        elv_project_list.setSelectedGroup(i);
                    }
                }
            }
        });
    }
}
