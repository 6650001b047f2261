/*
 * Shows a searchable, letter-indexed list of countries with their dialing numbers and returns the
 * chosen number to the screen that launched it. On start, getList builds one bean per index from
 * parallel delimited strings, and filledData tags each bean with a sort letter taken from its
 * country code, then sorts the list. The RecyclerView adapter draws the list and shows a letter
 * header on the first row of each letter group. The header logic and the SideBar both rely on
 * getSectionForPosition and getPositionForSection, which scan sourceDateList. Typing in the search
 * box rebuilds the full list, filters it by country name, refills sourceDateList in place and
 * notifies the adapter, while tapping a row sends that row's number back under "result" with
 * RESULT_OK.
 */
package com.dormero.liveapp.ui.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.CountryCodeBean;
import com.dormero.liveapp.common.base.MyAbsBaseActivity;
import com.dormero.liveapp.ui.main.fragment.DividerItemDecoration;
import com.dormero.liveapp.widget.view.sortlistview.CharacterParser;
import com.dormero.liveapp.widget.view.sortlistview.ClearEditText;
import com.dormero.liveapp.widget.view.sortlistview.PinyinComparator;
import com.dormero.liveapp.widget.view.sortlistview.SideBar;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Its layout comes from getContentViewID and its setup from initViewsAndEvents, both overrides of
 * MyAbsBaseActivity; the Butter Knife bindings below are used by that setup and by the back click.
 */
public class CountryCodeActivity extends MyAbsBaseActivity {

    /**
     * Letter index strip; touching a letter scrolls the list to the first row whose sort letter
     * matches it.
     */
    @BindView(R.id.sidrbar)
    SideBar sideBar;
    /**
     * Handed to the side bar through setTextView in initlistener, so the side bar can use it while
     * a letter is touched.
     */
    @BindView(R.id.dialog)
    TextView show_sortLetters;
    @BindView(R.id.rlv_country)
    RecyclerView recyclerView;
    /**
     * Created in initlistener over sourceDateList; filterData calls notifyDataSetChanged on it
     * after refilling that list.
     */
    private CommonAdapter<CountryCodeBean> mAdapter;

    @BindView(R.id.flChannelSearch)
    ClearEditText clearEditText;
    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;
    /**
     * Used to order beans in filledData and again in filterData; initDate creates it before the
     * first sort needs it.
     */
    private PinyinComparator pinyinComparator;

    /**
     * Assigned from the delimited strings on every getList call, so each keystroke in the search
     * box reassigns them as well.
     */
    List<String> enlist, countrylist, numberlist, codelist, koreanlist;
    /**
     * Rows currently displayed and the list passed to the adapter's constructor. filterData
     * changes its contents in place instead of assigning a new list. Item clicks and both section
     * lookups index into it, so positions always refer to the filtered rows.
     */
    private List<CountryCodeBean> sourceDateList;
    /**
     * A fresh, full and sorted list built on each filterData call, used as the source the query
     * filters from.
     */
    private List<CountryCodeBean> allSourceDateList;
    @BindView(R.id.iv_title_left)
    ImageView imageView_title_left;
    @BindView(R.id.tv_title)
    TextView textView_title;
    @BindView(R.id.tv_title_right)
    ImageView imageView_title_right;

    @Override
    protected int getContentViewID() {
        // Layout that holds the title bar, side bar, search box and country RecyclerView bound
        // above.
        return R.layout.activity_country_code;
    }


    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // Order matters: initDate must run before initlistener, because the adapter is built over
        // sourceDateList, which initDate fills, and the click and side bar listeners read it too.
        initView();
        initDate();
        initlistener();
    }

    /**
     * Sets the title text and back arrow, and hides the right title icon with INVISIBLE, which
     * keeps its layout space, unlike GONE.
     */
    private void initView() {

        textView_title.setText(R.string.country_code);
        imageView_title_left.setImageResource(R.drawable.icon_arrow);
        imageView_title_right.setVisibility(View.INVISIBLE);
    }

    private void initlistener() {
        // A vertical LinearLayoutManager lays out one country per row, and the decoration adds
        // dividers between rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getApplicationContext(), LinearLayoutManager.VERTICAL));
        // Links the side bar to the TextView bound as show_sortLetters.
        sideBar.setTextView(show_sortLetters);
        // Each row binds the country code, the dialing number, the country name in parentheses and
        // an optional letter header from the bean at that position.
        mAdapter = new CommonAdapter<CountryCodeBean>(getApplicationContext(), R.layout.activity_country_code_item, sourceDateList) {
            @Override
            protected void convert(ViewHolder holder, CountryCodeBean s, int position) {
                TextView tv_en = holder.getView(R.id.tv_en_country_code);
                TextView tv = holder.getView(R.id.tv_country_code);
                TextView tv_number = holder.getView(R.id.tv_number_countrycode);
                TextView catalog = holder.getView(R.id.catalog);
                //根据position获取首字母的Char ascii值
                int section = getSectionForPosition(position);
                //如果当前位置等于该分类首字母的Char的位置，则认为是第一次出现
                if (position == getPositionForSection(section)) {
                    // The header is visible only on the first index whose sort letter equals this
                    // row's. For example, if rows 0 to 2 are sorted under "A", row 0 shows "A" and
                    // rows 1 and 2 hide it. This gives one header per letter only while equal
                    // letters sit next to each other after sorting.
                    catalog.setVisibility(View.VISIBLE);
                    catalog.setText(s.getSortLetters());

                } else {
                    // GONE, rather than INVISIBLE, removes the header's space on rows inside a
                    // group; recycled rows need this branch to drop a header left over from an
                    // earlier binding.
                    catalog.setVisibility(View.GONE);
                }
                // When reaschLanguage() returns "EN", the English name is shown; any other value
                // falls back to the country field filled from countrylist.
                if ("EN".equals(reaschLanguage())) {
                    tv.setText("(" + s.getEnglishCountry() + ")");
                } else {
                    tv.setText("(" + s.getCountry() + ")");
                }
                tv_en.setText(s.getCountryCode());
                tv_number.setText(s.getCountryNumber());
            }
        };
        // The adapter is attached before the click listener is set, and both use the same
        // sourceDateList that filterData later refills.
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The launching intent is reused to carry the result. The caller reads the chosen
                // number under "result", taken from sourceDateList at the clicked position, so
                // after filtering it is the number of the filtered row that was tapped.
                Intent intent = getIntent();
                intent.putExtra("result", sourceDateList.get(position).getCountryNumber());
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });

        /*-------------------------右侧边栏字母监听-------------*/
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The touched letter's char is widened to int and compared with each row's sort
                // letter. A result of -1 means no row has that letter, so the list does not move,
                // for example when a letter is touched that no country code starts with.
                int position = getPositionForSection(s.charAt(0));
                if (position != -1) {
                    recyclerView.smoothScrollToPosition(position);
                }
            }
        });

        /*-----搜索框输入监听 -----------------*/
        clearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs on every change with the whole current text, so clearing the box back to
                // empty restores the full list.
                filterData(charSequence.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Builds the first full, sorted list before initlistener hands it to the adapter.
     */
    private void initDate() {

        // The parser is only used by filterData to match the query against country names.
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        sourceDateList = getList();
        // filledData sorts the list it is given and returns that same object, so this reassignment
        // keeps a single list.
        sourceDateList = filledData(sourceDateList);
    }


    @OnClick({R.id.iv_title_left})
    public void back() {
        // Finishing without setResult leaves the caller with RESULT_CANCELED and no "result"
        // extra.
        finish();
    }

    //填充数据
    private List<CountryCodeBean> filledData(List<CountryCodeBean> sourceDateList) {
        // The sort letter is the upper-cased first character of the country code if it is A to Z,
        // and "#" otherwise. For example, "AO" gives "A", while a code that starts with any other
        // character is grouped under "#". substring(0, 1) needs a non-empty code.
        for (int i = 0; i < sourceDateList.size(); i++) {
            //获取国家代码的首字母
            String code = sourceDateList.get(i).getCountryCode().substring(0, 1).toUpperCase();
            //正则表达式，用来匹配首字母
            if (code.matches("[A-Z]")) {
                sourceDateList.get(i).setSortLetters(code.toUpperCase());
            } else {
                sourceDateList.get(i).setSortLetters("#");
            }
        }
        // Sorts in place with pinyinComparator and returns the list the caller passed in, not a
        // copy.
        Collections.sort(sourceDateList, pinyinComparator);
        return sourceDateList;
    }

    private List<CountryCodeBean> getList() {
        // Builds one bean per index i by pairing entry i of five parallel sequences, with this
        // array supplying each bean's Korean country name.
        String[] koreanarray = {"\uc559\uace8\ub77c", "\uc544\ud504\uac00\ub2c8\uc2a4\ud0c4", "\uc54c\ubc14\ub2c8\uc544",
                "\uc54c\uc81c\ub9ac", "\uc548\ub3c4\ub77c", "\uc575\uadc8\ub77c",
                "\uc548\ud2f0\ucfe0\uc544\ubc14\ubd80\ub2e4", "\uc544\ub974\ud5e8\ud2f0\ub098",
                "\uc544\ub974\uba54\ub2c8\uc544", "\uc5b4\uc13c\uc158", "\uc624\uc2a4\ud2b8\ub808\uc77c\ub9ac\uc544",
                "\uc624\uc2a4\ud2b8\ub9ac\uc544", "\uc544\uc81c\ub974\ubc14\uc774\uc794", "\ubc14\ud558\ub9c8",
                "\ubc14\ub808\uc778", "\ubc29\uae00\ub77c\ub370\uc2dc", "\ubc14\ubca0\uc774\ub3c4\uc2a4",
                "\ubca8\ub77c\ub8e8\uc2a4", "\ubca8\uae30\uc5d0", "\ubca8\ub9ac\uc988", "\ubca0\ub0c9",
                "\ubc84\ubba4\ub2e4\uc81c\ub3c4", "\ubcfc\ub9ac\ube44\uc544", "\ubcf4\uce20\uc640\ub098",
                "\ube0c\ub77c\uc9c8", "\ube0c\ub8e8\ub098\uc774", "\ubd88\uac00\ub9ac\uc544",
                "\ubd80\ub974\ud0a4\ub098\ud30c\uc18c", "\ubbf8\uc580\ub9c8", "\ubd80\ub8ec\ub514",
                "\uce74\uba54\ub8ec", "\uce90\ub098\ub2e4", "\ucf00\uc774\ub9e8\uc81c\ub3c4",
                "\uc911\uc559\uc544\ud504\ub9ac\uce74\uacf5\ud654\uad6d", "\ucc28\ub4dc", "\uce60\ub808",
                "\uc911\uad6d", "\ucf5c\ub86c\ube44\uc544", "\ucf69\uace0",
                "\ucfe1\uc81c\ub3c4(\ub274\uc9c8\ub79c\ub4dc\ub839)", "\ucf54\uc2a4\ud0c0\ub9ac\uce74", "\ucfe0\ubc14",
                "\ud0a4\ud504\ub85c\uc2a4", "\uccb4\ucf54", "\ub374\ub9c8\ud06c", "\uc9c0\ubd80\ud2f0",
                "\ub3c4\ubbf8\ub2c8\uce74\uacf5\ud654\uad6d", "\uc5d0\ucf70\ub3c4\ub974", "\uc774\uc9d1\ud2b8",
                "\uc5d8\uc0b4\ubc14\ub3c4\ub974", "\uc5d0\uc2a4\ud1a0\ub2c8\uc544", "\uc5d0\ud2f0\uc624\ud53c\uc544",
                "\ud53c\uc9c0", "\ud540\ub780\ub4dc", "\ud504\ub791\uc2a4",
                "\uae30\uc544\ub098(\ud504\ub791\uc2a4\ub839)", "\uac00\ubd09", "\uac10\ube44\uc544",
                "\uc870\uc9c0\uc544", "\ub3c5\uc77c", "\uac00\ub098", "\uc9c0\ube0c\ub864\ud130(\uc601\uad6d\ub839)",
                "\uadf8\ub9ac\uc2a4", "\uadf8\ub808\ub098\ub2e4", "\uad0c", "\uacfc\ud14c\ub9d0\ub77c", "\uae30\ub2c8",
                "\uac00\uc774\uc544\ub098", "\uc544\uc774\ud2f0", "\uc628\ub450\ub77c\uc2a4",
                "\ud64d\ucf69(\uc911\uad6d)", "\ud5dd\uac00\ub9ac", "\uc544\uc774\uc2ac\ub780\ub4dc", "\uc778\ub3c4",
                "\uc778\ub3c4\ub124\uc2dc\uc544", "\uc774\ub780", "\uc774\ub77c\ud06c", "\uc544\uc77c\ub79c\ub4dc",
                "\uc774\uc2a4\ub77c\uc5d8", "\uc774\ud0c8\ub9ac\uc544", "\ucf54\ud2b8\ub514\ubd80\uc544\ub974",
                "\uc790\uba54\uc774\uce74", "\uc77c\ubcf8", "\uc694\ub974\ub2e8", "\uce84\ubcf4\ub514\uc544",
                "\uce74\uc790\ud750\uacf5\ud654\uad6d", "\ucf00\ub0d0", "\ub300\ud55c\ubbfc\uad6d",
                "\ucfe0\uc6e8\uc774\ud2b8", "\ud0a4\ub974\uae30\uc2a4\uc2a4\ud0c4", "\ub77c\uc624\uc2a4",
                "\ub77c\ud2b8\ube44\uc544", "\ub808\ubc14\ub17c", "\ub808\uc18c\ud1a0",
                "\ub77c\uc774\ubca0\ub9ac\uc544", "\ub9ac\ube44\uc544", "\ub9ac\ud788\ud150\uc288\ud0c0\uc778",
                "\ub9ac\ud22c\uc544\ub2c8\uc544", "\ub8e9\uc148\ubd80\ub974\ud06c", "\ub9c8\uce74\uc624(\uc911\uad6d)",
                "\ub9c8\ub2e4\uac00\uc2a4\uce74\ub974", "\ub9d0\ub77c\uc704", "\ub9d0\ub808\uc774\uc2dc\uc544",
                "\ubab0\ub514\ube0c", "\ub9d0\ub9ac", "\ubab0\ud0c0", "\ub9c8\ub9ac\uc544\ub098\uc81c\ub3c4",
                "\ub9c8\ub974\ud2f0\ub2c8\ud06c(\ud504\ub791\uc2a4\ub839)", "\ubaa8\ub9ac\uc154\uc2a4",
                "\uba55\uc2dc\ucf54", "\ubab0\ub3c4\ubc14", "\ubaa8\ub098\ucf54(\uc720\ub7fd)", "\ubabd\uace8",
                "\ubaac\uc138\ub77c\ud2b8", "\ubaa8\ub85c\ucf54", "\ubaa8\uc7a0\ube44\ud06c",
                "\ub098\ubbf8\ube44\uc544", "\ub098\uc6b0\ub8e8", "\ub124\ud314",
                "\ub124\ub35c\ub780\ub4dc\ub839 \uc564\ud2f8\ub9ac\uc2a4 \uc81c\ub3c4", "\ub124\ub35c\ub780\ub4dc",
                "\ub274\uc9c8\ub79c\ub4dc", "\ub2c8\uce74\ub77c\uacfc", "\ub2c8\uc81c\ub974",
                "\ub098\uc774\uc9c0\ub9ac\uc544", "\ubd81\ud55c", "\ub178\ub974\uc6e8\uc774", "\uc624\ub9cc",
                "\ud30c\ud0a4\uc2a4\ud0c4", "\ud30c\ub098\ub9c8", "\ud30c\ud478\uc544\ub274\uae30\ub2c8",
                "\ud30c\ub77c\uacfc\uc774", "\ud398\ub8e8", "\ud544\ub9ac\ud540", "\ud3f4\ub780\ub4dc",
                "\ud3f4\ub9ac\ub124\uc2dc\uc544(\ud504\ub791\uc2a4\ub839)", "\ud3ec\ub974\ud22c\uac08",
                "\ud478\uc5d0\ub974\ud1a0\ub9ac\ucf54", "\uce74\ud0c0\ub974",
                "\ub808\uc704\ub2c8\uc639(\ud504\ub791\uc2a4\ub839)", "\ub8e8\ub9c8\ub2c8\uc544", "\ub7ec\uc2dc\uc544",
                "\uc138\uc778\ud2b8\ub8e8\uc2dc\uc544", "\uc138\uc778\ud2b8\ube48\uc13c\ud2b8\uc12c",
                "\uc544\uba54\ub9ac\uce78 \uc0ac\ubaa8\uc544", "\uc11c\uc0ac\ubaa8\uc544", "\uc0b0\ub9c8\ub9ac\ub178",
                "\uc0c1\ud22c\uba54\ud504\ub9b0\uc2dc\ud398", "\uc0ac\uc6b0\ub514\uc544\ub77c\ube44\uc544",
                "\uc138\ub124\uac08", "\uc138\uc774\uc178", "\uc2dc\uc5d0\ub77c\ub9ac\uc628",
                "\uc2f1\uac00\ud3ec\ub974", "\uc2ac\ub85c\ubc14\ud0a4\uc544", "\uc2ac\ub85c\ubca0\ub2c8\uc544",
                "\uc194\ub85c\ubaac\uc81c\ub3c4", "\uc18c\ub9d0\ub9ac\uc544",
                "\ub0a8\uc544\ud504\ub9ac\uce74\uacf5\ud654\uad6d", "\uc5d0\uc2a4\ud30c\ub0d0",
                "\uc2a4\ub9ac\ub791\uce74", "\uc138\uc778\ud2b8\ub8e8\uc2dc\uc544",
                "\uc138\uc778\ud2b8 \ube48\uc13c\ud2b8", "\uc218\ub2e8", "\uc218\ub9ac\ub0a8",
                "\uc2a4\uc640\uc9c8\ub780\ub4dc", "\uc2a4\uc6e8\ub374", "\uc2a4\uc704\uc2a4", "\uc2dc\ub9ac\uc544",
                "\ud0c0\uc774\uc644", "\ud0c0\uc9c0\ud0a4\uc2a4\ud0c4", "\ud0c4\uc790\ub2c8\uc544", "\ud0c0\uc774",
                "\ud1a0\uace0", "\ud1b5\uac00", "\ud2b8\ub9ac\ub2c8\ub2e4\ub4dc\ud1a0\ubc14\uace0",
                "\ud280\ub2c8\uc9c0", "\ud130\ud0a4", "\ud22c\ub974\ud06c\uba54\ub2c8\uc2a4\ud0c4",
                "\uc6b0\uac04\ub2e4", "\uc6b0\ud06c\ub77c\uc774\ub098", "\uc544\ub78d\uc5d0\ubbf8\ub9ac\ud2b8",
                "\uc601\uad6d", "\ubbf8\uad6d", "\uc6b0\ub8e8\uacfc\uc774", "\uc6b0\uc988\ubca0\ud0a4\uc2a4\ud0c4",
                "\ubca0\ub124\uc218\uc5d8\ub77c", "\ubca0\ud2b8\ub0a8", "\uc608\uba58", "\uc138\ub974\ube44\uc544",
                "\uc9d0\ubc14\ube0c\uc6e8", "\ucf69\uace0\ubbfc\uc8fc\uacf5\ud654\uad6d", "\uc7a0\ube44\uc544"};
        String enarray = "Angola---Afghanistan---Albania---Algeria---Andorra---Anguilla---Antigua and Barbuda---Argentina---Armenia---Ascension---Australia---Austria---Azerbaijan---Bahamas---Bahrain---Bangladesh---Barbados---Belarus---Belgium---Belize---Benin---Bermuda Is.---Bolivia---Botswana---Brazil---Brunei---Bulgaria---Burkina-faso---Burma---Burundi---Cameroon---Canada---Cayman Is.---Central African Republic---Chad---Chile---China---Colombia---Congo---Cook Is.---Costa Rica---Cuba---Cyprus---Czech Republic---Denmark---Djibouti---Dominica Rep.---Ecuador---Egypt---EI Salvador---Estonia---Ethiopia---Fiji---Finland---France---French Guiana---Gabon---Gambia---Georgia---Germany---Ghana---Gibraltar---Greece---Grenada---Guam---Guatemala---Guinea---Guyana---Haiti---Honduras---Hongkong---Hungary---Iceland---India---Indonesia---Iran---Iraq---Ireland---Israel---Italy---Ivory Coast---Jamaica---Japan---Jordan---Kampuchea (Cambodia)---Kazakstan---Kenya---Korea---Kuwait---Kyrgyzstan---Laos---Latvia---Lebanon---Lesotho---Liberia---Libya---Liechtenstein---Lithuania---Luxembourg---Macao---Madagascar---Malawi---Malaysia---Maldives---Mali---Malta---Mariana Is---Martinique---Mauritius---Mexico---Moldova,Republic of---Monaco---Mongolia---Montserrat Is---Morocco---Mozambique---Namibia---Nauru---Nepal---Netheriands Antilles---Netherlands---New Zealand---Nicaragua---Niger---Nigeria---North Korea---Norway---Oman---Pakistan---Panama---Papua New Cuinea---Paraguay---Peru---Philippines---Poland---French Polynesia---Portugal---Puerto Rico---Qatar---Reunion---Romania---Russia---Saint Lueia---Saint Vincent---Samoa Eastern---Samoa Western---San Marino---Sao Tome and Principe---Saudi Arabia---Senegal---Seychelles---Sierra Leone---Singapore---Slovakia---Slovenia---Solomon Is---Somali---South Africa---Spain---Sri Lanka---St.Lucia---St.Vincent---Sudan---Suriname---Swaziland---Sweden---Switzerland---Syria---Taiwan---Tajikstan---Tanzania---Thailand---Togo---Tonga---Trinidad and Tobago---Tunisia---Turkey---Turkmenistan---Uganda---Ukraine---United Arab Emirates---United Kiongdom---United States of America---Uruguay---Uzbekistan---Venezuela---Vietnam---Yemen---Yugoslavia---Zimbabwe---Zaire---Zambia";
        // split("---") turns the delimited string into entries, and Arrays.asList wraps the result
        // in a fixed-size list. This list sets the number of beans getList creates.
        enlist = Arrays.asList(enarray.split("---"));
        String countryarray = "\u5b89\u54e5\u62c9---\u963f\u5bcc\u6c57---\u963f\u723e\u5df4\u5c3c\u4e9e---\u963f\u723e\u53ca\u5229\u4e9e---\u5b89\u9053\u723e\u5171\u548c\u570b---\u5b89\u572d\u62c9\u5cf6---\u5b89\u63d0\u74dc\u548c\u5df4\u5e03\u9054---\u963f\u6839\u5ef7---\u4e9e\u7f8e\u5c3c\u4e9e---\u963f\u68ee\u677e---\u6fb3\u5927\u5229\u4e9e---\u5967\u5730\u5229---\u963f\u585e\u62dc\u7586---\u5df4\u54c8\u99ac---\u5df4\u6797---\u5b5f\u52a0\u62c9\u570b---\u5df4\u5df4\u591a\u65af---\u767d\u4fc4\u7f85\u65af---\u6bd4\u5229\u6642---\u4f2f\u5229\u8332---\u8c9d\u5be7---\u4e3b\u6b0a\u7fa4\u5cf6---\u73bb\u5229\u7dad\u4e9e---\u535a\u8328\u74e6\u7d0d---\u5df4\u897f---\u6587\u840a---\u4fdd\u52a0\u5229\u4e9e---\u5e03\u57fa\u7d0d\u6cd5\u7d22---\u7dec\u7538---\u5e03\u9686\u8fea---\u5580\u9ea5\u9686---\u52a0\u62ff\u5927---\u958b\u66fc\u7fa4\u5cf6---\u4e2d\u975e\u5171\u548c\u570b---\u4e4d\u5f97---\u667a\u5229---\u4e2d\u570b---\u54e5\u502b\u6bd4\u4e9e---\u525b\u679c---\u5eab\u514b\u7fa4\u5cf6---\u54e5\u65af\u9054\u9ece\u52a0---\u53e4\u5df4---\u585e\u6d66\u8def\u65af---\u6377\u514b---\u4e39\u9ea5---\u5409\u5e03\u63d0---\u591a\u7c73\u5c3c\u52a0\u5171\u548c\u570b---\u5384\u74dc\u591a\u723e---\u57c3\u53ca---\u85a9\u723e\u74e6\u591a---\u611b\u6c99\u5c3c\u4e9e---\u57c3\u585e\u4fc4\u6bd4\u4e9e---\u6590\u6fdf---\u82ac\u862d---\u6cd5\u570b---\u6cd5\u5c6c\u572d\u4e9e\u90a3---\u52a0\u84ec---\u5ca1\u6bd4\u4e9e---\u683c\u9b6f\u5409\u4e9e---\u5fb7\u570b---\u52a0\u7d0d---\u76f4\u5e03\u7f85\u9640---\u5e0c\u81d8---\u683c\u6797\u7d0d\u9054---\u95dc\u5cf6---\u5371\u5730\u99ac\u62c9---\u5e7e\u5167\u4e9e---\u572d\u4e9e\u90a3---\u6d77\u5730---\u6d2a\u90fd\u62c9\u65af---\u9999\u6e2f---\u5308\u7259\u5229---\u51b0\u5cf6---\u5370\u5ea6---\u5370\u5ea6\u5c3c\u897f\u4e9e---\u4f0a\u6717---\u4f0a\u62c9\u514b---\u611b\u723e\u862d---\u4ee5\u8272\u5217---\u610f\u5927\u5229---\u79d1\u7279\u8fea\u74e6---\u7259\u8cb7\u52a0---\u65e5\u672c---\u7d04\u65e6---\u67ec\u57d4\u5be8---\u54c8\u85a9\u514b\u65af\u5766---\u80af\u5c3c\u4e9e---\u97d3\u570b---\u79d1\u5a01\u7279---\u5409\u723e\u5409\u65af\u5766---\u8001\u64be---\u62c9\u812b\u7dad\u4e9e---\u9ece\u5df4\u5ae9---\u840a\u7d22\u6258---\u5229\u6bd4\u91cc\u4e9e---\u5229\u6bd4\u4e9e---\u5217\u652f\u6566\u58eb\u767b---\u7acb\u9676\u5b9b---\u76e7\u68ee\u5821---\u6fb3\u9580---\u99ac\u9054\u52a0\u65af\u52a0---\u99ac\u62c9\u7dad---\u99ac\u4f86\u897f\u4e9e---\u99ac\u723e\u4ee3\u592b---\u99ac\u91cc---\u99ac\u8033\u4ed6---\u99ac\u91cc\u4e9e\u90a3\u7fa4\u5cf6---\u99ac\u63d0\u5c3c\u514b---\u6bdb\u91cc\u6c42\u65af---\u58a8\u897f\u54e5---\u6469\u723e\u591a\u74e6---\u6469\u7d0d\u54e5---\u8499\u53e4---\u8499\u7279\u585e\u62c9\u7279\u5cf6---\u6469\u6d1b\u54e5---\u83ab\u6851\u6bd4\u514b---\u7d0d\u7c73\u6bd4\u4e9e---\u7459\u9b6f---\u5c3c\u6cca\u723e---\u8377\u5c6c\u5b89\u7684\u5217\u65af---\u8377\u862d---\u65b0\u897f\u862d---\u5c3c\u52a0\u62c9\u74dc---\u5c3c\u65e5\u723e---\u5c3c\u65e5\u5229\u4e9e---\u671d\u9bae---\u632a\u5a01---\u963f\u66fc---\u5df4\u57fa\u65af\u5766---\u5df4\u62ff\u99ac---\u5df4\u5e03\u4e9e\u65b0\u5e7e\u5167\u4e9e---\u5df4\u62c9\u572d---\u79d8\u9b6f---\u83f2\u5f8b\u8cd3---\u6ce2\u862d---\u6cd5\u5c6c\u73bb\u5229\u5c3c\u897f\u4e9e---\u8461\u8404\u7259---\u6ce2\u591a\u9ece\u5404---\u5361\u5854\u723e---\u7559\u5c3c\u65fa---\u7f85\u99ac\u5c3c\u4e9e---\u4fc4\u7f85\u65af---\u8056\u76e7\u897f\u4e9e---\u8056\u6587\u68ee\u7279\u5cf6---\u6771\u85a9\u6469\u4e9e(\u7f8e)---\u897f\u85a9\u6469\u4e9e---\u8056\u99ac\u529b\u8afe---\u8056\u591a\u7f8e\u548c\u666e\u6797\u897f\u6bd4---\u6c99\u7279\u963f\u62c9\u4f2f---\u585e\u5167\u52a0\u723e---\u585e\u820c\u723e---\u585e\u62c9\u5229\u6602---\u65b0\u52a0\u5761---\u65af\u6d1b\u4f10\u514b---\u65af\u6d1b\u6587\u5c3c\u4e9e---\u6240\u7f85\u9580\u7fa4\u5cf6---\u7d22\u99ac\u91cc---\u5357\u975e---\u897f\u73ed\u7259---\u65af\u91cc\u862d\u5361---\u8056\u76e7\u897f\u4e9e---\u8056\u6587\u68ee\u7279---\u8607\u4e39---\u8607\u91cc\u5357---\u65af\u5a01\u58eb\u862d---\u745e\u5178---\u745e\u58eb---\u6558\u5229\u4e9e---\u53f0\u7063---\u5854\u5409\u514b\u65af\u5766---\u5766\u6851\u5c3c\u4e9e---\u6cf0\u570b---\u591a\u54e5---\u6e6f\u52a0---\u7279\u7acb\u5c3c\u9054\u548c\u591a\u5df4\u54e5---\u7a81\u5c3c\u65af---\u571f\u8033\u5176---\u571f\u5eab\u66fc\u65af\u5766---\u70cf\u5e72\u9054---\u70cf\u514b\u862d---\u963f\u62c9\u4f2f\u806f\u5408\u914b\u9577\u570b---\u82f1\u570b---\u7f8e\u570b---\u70cf\u62c9\u572d---\u70cf\u8332\u5225\u514b\u65af\u5766---\u59d4\u5167\u745e\u62c9---\u8d8a\u5357---\u4e5f\u9580---\u5357\u65af\u62c9\u592b---\u6d25\u5df4\u5e03\u97cb---\u624e\u4f0a\u723e---\u8d0a\u6bd4\u4e9e";
        // Supplies each bean's country field, which is shown when the language is not "EN" and is
        // the field that filterData searches.
        countrylist = Arrays.asList(countryarray.split("---"));

        // Codes give each bean its sort letter in filledData; entries that do not start with a
        // Latin letter end up under "#".
        String codearray = "AO---AF---AL---DZ---AD---AI---AG---AR---AM---\u00a0---AU---AT---AZ---BS---BH---BD---BB---BY---BE---BZ---BJ---BM---BO---BW---BR---BN---BG---BF---MM---BI---CM---CA---\u00a0---CF---TD---CL---CN---CO---CG---CK---CR---CU---CY---CZ---DK---DJ---DO---EC---EG---SV---EE---ET---FJ---FI---FR---GF---GA---GM---GE---DE---GH---GI---GR---GD---GU---GT---GN---GY---HT---HN---HK---HU---IS---IN---ID---IR---IQ---IE---IL---IT---\u00a0---JM---JP---JO---KH---KZ---KE---KR---KW---KG---LA---LV---LB---LS---LR---LY---LI---LT---LU---MO---MG---MW---MY---MV---ML---MT---\u00a0---\u00a0---MU---MX---MD---MC---MN---MS---MA---MZ---NA---NR---NP---\u00a0---NL---NZ---NI---NE---NG---KP---NO---OM---PK---PA---PG---PY---PE---PH---PL---PF---PT---PR---QA---\u00a0---RO---RU---LC---VC---\u00a0---\u00a0---SM---ST---SA---SN---SC---SL---SG---SK---SI---SB---SO---ZA---ES---LK---LC---VC---SD---SR---SZ---SE---CH---SY---TW---TJ---TZ---TH---TG---TO---TT---TN---TR---TM---UG---UA---AE---GB---US---UY---UZ---VE---VN---YE---YU---ZW---ZR---ZM";
        codelist = Arrays.asList(codearray.split("---"));


        // Dialing numbers are kept as strings; this is the value returned to the caller when a row
        // is tapped.
        String numberarray = "244---93---355---213---376---1264---1268---54---374---247---61---43---994---1242---973---880---1246---375---32---501---229---1441---591---267---55---673---359---226---95---257---237---1---1345---236---235---56---86---57---242---682---506---53---357---420---45---253---1890---593---20---503---372---251---679---358---33---594---241---220---995---49---233---350---30---1809---1671---502---224---592---509---504---852---36---354---91---62---98---964---353---972---39---225---1876---81---962---855---327---254---82---965---331---856---371---961---266---231---218---423---370---352---853---261---265---60---960---223---356---1670---596---230---52---373---377---976---1664---212---258---264---674---977---599---31---64---505---227---234---850---47---968---92---507---675---595---51---63---48---689---351---1787---974---262---40---7---1758---1784---684---685---378---239---966---221---248---232---65---421---386---677---252---27---34---94---1758---1784---249---597---268---46---41---963---886---992---255---66---228---676---1809---216---90---993---256---380---971---44---1---598---998---58---84---967---381---263---243---260";
        numberlist = Arrays.asList(numberarray.split("---"));
        List<CountryCodeBean> list = new ArrayList<>();
        // The loop length comes from enlist, so every other sequence needs at least as many
        // entries, or get(i) or the array index throws. Index i must mean the same country in all
        // five, since nothing else links them. For example, index 0 pairs "Angola" with code "AO"
        // and number "244".
        for (int i = 0; i < enlist.size(); i++) {//输入数据
            CountryCodeBean bean = new CountryCodeBean();
            bean.setCountry(countrylist.get(i));
            bean.setEnglishCountry(enlist.get(i));
            bean.setCountryCode(codelist.get(i));
            bean.setCountryNumber(numberlist.get(i));
            bean.setKoreanCountry(koreanarray[i]);
            list.add(bean);
        }
        return list;
    }

    //根据首字母的ASCII值
    public int getSectionForPosition(int pos) {
        // Returns the char code of the row's sort letter: "C" gives 67 and "#" gives 35. The
        // adapter compares this value with getPositionForSection to decide whether a row shows its
        // header.
        return sourceDateList.get(pos).getSortLetters().charAt(0);
    }

    //根据ACSII获取第一次出现该首字母的位置
    public int getPositionForSection(int section) {
        // Linear scan from the top that returns the first row whose sort letter's first char
        // equals section. Its cost grows with the list size on every bound row and every side bar
        // touch.
        for (int i = 0; i < sourceDateList.size(); i++) {
            if (i < sourceDateList.size()) {
                String sortStr = sourceDateList.get(i).getSortLetters();
                char firstChar = sortStr.charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }
        }
        // No row has that letter; the side bar listener treats -1 as "do not scroll".
        return -1;
    }


    /*根据输入框中的值来过滤数据并更新列表*/

    private void filterData(String filterStr) {
        // Rebuilds and re-sorts the full list on each call, so filtering always starts from every
        // country instead of from the previous result.
        allSourceDateList = getList();
        allSourceDateList = filledData(allSourceDateList);
        List<CountryCodeBean> filterDataList = new ArrayList<>();
        filterStr.toString();

        // An empty query keeps the whole list.
        if (TextUtils.isEmpty(filterStr)) {
            filterDataList = allSourceDateList;
        } else {
            filterDataList.clear();
            for (CountryCodeBean sortModel : allSourceDateList) {
                String name = sortModel.getCountry();
                // A row matches if its country field contains the query anywhere, or if
                // characterParser.getSelling of that field starts with it. Both String checks are
                // case sensitive.
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                    filterDataList.add(sortModel);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filterDataList, pinyinComparator);
        // filterDataList is never sourceDateList itself, because allSourceDateList comes from a
        // fresh getList call. If they were the same object, clear() would empty it before addAll
        // could copy anything back.
        sourceDateList.clear();
        sourceDateList.addAll(filterDataList);
        // Tells the adapter that its rows changed, so visible rows are rebound and the letter
        // headers are recomputed against the new contents.
        mAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onDestroy() {
        // Only delegates to the base class; no listener or list is released here.
        super.onDestroy();
    }


}
