/*
 * Splits a list into groups keyed by one uppercase index letter, or '#', taken from each item's
 * sort key. The constructor does all the work once: it buckets items in input order, sorts the
 * letter titles, then sorts each bucket by the full sort key. getGroupItems maps a position in the
 * sorted titles back to its bucket, so the titles and the map must stay in step. The setters
 * replace references without regrouping.
 */
package com.belralin.constructer2.b;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 根据元素进行分组处理
 * 对于需要将列表数据根据首字母进行分组的数据排列需求，可以使用这个类，
 * 只要通过 getSortKey 返回每个元素分组所依据的值，
 * 就可以通过这个类得到分好组的数据
 */
public abstract class AlphabetGrouper<T> {

    private HashMap<String,List<T>> groups = new HashMap<>();

    //取得的所有标题列表集合
    private List<String> indexTitles=new ArrayList<>();
    //源数据集合
    private List<T> source=new ArrayList<>();

    /**
     * Called from the constructor before any subclass constructor body runs, so an override must
     * not depend on subclass fields.
     */
    public abstract String getSortKey(T item);

    //构造函数，传入源数据集合
    public AlphabetGrouper(List<T> source) {
        this.source = source;
        for (T item :source){
            //1. 遍历所有的元素，取出每个元素中的对应的分组根据的属性值
            String srcValue = getSortKey(item);
            //2. 取值属性值的首字母，并且转换成对应的 一个大写的英文字母
            String indexTitle = toIndexLetter(srcValue);
            //3. 根据首字母进行分组存放在对应的groups集合中
            //并且把所有的首字母放到indexTiltles集合中
            if (!indexTitles.contains(indexTitle)){
                indexTitles.add(indexTitle);
            }
            List<T> groupItems = groups.get(indexTitle);
            if (groupItems==null){
                groupItems = new ArrayList<>();
                groups.put(indexTitle,groupItems);
            }
            groupItems.add(item);
        }
        //需要对标题集合进行排序，确保最终结果是对的
        Collections.sort(indexTitles);
        //再对各个分组下的组内元素进行排序
        Iterator<Map.Entry<String, List<T>>> iterator = groups.entrySet().iterator();
        for (;iterator.hasNext();){
            Collections.sort(iterator.next().getValue(), new Comparator<T>() {
                @Override
                public int compare(T o1, T o2) {
                    // Collections.sort is stable, so items with equal keys keep their input order.
                    // The comparison is case-sensitive.
                    return getSortKey(o1).compareTo(getSortKey(o2));
                }
            });
        }
    }

    public HashMap<String, List<T>> getGroups() {
        return groups;
    }

    public AlphabetGrouper setGroups(HashMap<String, List<T>> groups) {
        this.groups = groups;
        return this;
    }

    public List<String> getIndexTitles() {
        return indexTitles;
    }

    public AlphabetGrouper setIndexTitles(List<String> indexTitles) {
        this.indexTitles = indexTitles;
        return this;
    }

    public List<T> getSource() {
        return source;
    }

    public AlphabetGrouper setSource(List<T> source) {
        this.source = source;
        return this;
    }

    /**
     * 取得某个组里面的数据集合，通过组的位置，索引字母表中的位置
     * @param groupPosition 组的位置
     * @return 根据组的位置，取得满足要求的数据集合
     */
    public List<T> getGroupItems(int groupPosition)
    {
        // Throws IndexOutOfBoundsException for a position outside the titles list.
        return groups.get(indexTitles.get(groupPosition));
    }
    // 根据名字得到对应的索引字母key，#代表不能取得key
    public static String toIndexLetter(String name){
        name = name.trim();

        if (TextUtils.isEmpty(name)){
            return "#";
        }
        // Only the first character decides the letter. For example, " apple" trims to "apple" and
        // gives "A", while "7up" gives "#".
        int firstChar = name.charAt(0);

        // 如果是中文
        String pinyin[] = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray((char) firstChar);

        String indexLetter = null;
        if (pinyin == null){
            // 如果是英文就用大写的姓名首字母，否则就是#
            if (firstChar >= 'a' && firstChar <= 'z')
            {
                // Lowercase ASCII is 32 above uppercase, so 'a' (97) becomes 'A' (65).
                firstChar -= 32;
            }
            if (firstChar >= 'A' && firstChar <= 'Z'){
                indexLetter = (char) firstChar + "";
            }
            else
            {
                indexLetter="#";
            }
        }
        else
        {
            // Pinyin readings start with a lowercase letter, so subtracting 32 gives its uppercase
            // form.
            indexLetter = (char) (pinyin[0].charAt(0) -  32) + "";
        }
        if (indexLetter == null)
            indexLetter = "#";

        return indexLetter;
    }

}
