/*
 * Renders an order's progress records as a list of cards, with one layout each for install,
 * production, proofing and measure entries, chosen by the type number each CustOrderDetailsBean
 * carries. Each bean holds a JSON array string plus an index. Binding parses that array, takes the
 * object at the index and copies its fields into the card's text views. Each card also parses an
 * attachment array of url entries into OrderFileBean items, which an OrderDeliverAdapter shows in
 * a three-column nested grid. A tap on one of those files is forwarded to the outer listener
 * registered for that card type. Until updataList is called the adapter reports zero rows.
 */
package com.example.tjhd.project_details.material_tracking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.project_details.material_tracking.CustOrderDetailsBean;
import com.example.tjhd.project_details.material_tracking.adapter.bean.OrderFileBean;
import com.example.utils.SpaceItemDecoration;
import com.example.utils.Utils_Json;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The four type constants must match the values CustOrderDetailsBean.getType returns. A further
 * literal type, 100, inflates a plain placeholder row that binding leaves untouched.
 */
public class CustOrderDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context context;
    /**
     * Stored by reference in updataList, not copied, so the caller's list backs the rows. It stays
     * null until the first updataList call.
     */
    private ArrayList<CustOrderDetailsBean> items;
    private static final int TYPE_INSTALL = 2;
    private static final int TYPE_PRODUCTION = 3;
    private static final int TYPE_MAKING = 4;
    private static final int TYPE_MEASURE = 5;
    /**
     * One callback per card type. Each is read only at tap time, inside the nested grid's click
     * handler, so it can be registered before or after data is loaded.
     */
    private OnItemMeasureClickListener mOnItemMeasureClickListener;
    private OnItemProduceClickListener mOnItemProduceClickListener;
    private OnItemMarkClickListener mOnItemMarkClickListener;
    private OnItemInstallClickListener mOnItemInstallClickListener;
    /**
     * All four interfaces share one shape: position is the index of the tapped file within
     * videoList, and videoList is the full attachment list of the card that was tapped.
     */
    public interface OnItemMeasureClickListener {
        void onItemClick(int position, List<OrderFileBean> videoList);
    }

    public interface OnItemProduceClickListener {
        void onItemClick(int position, List<OrderFileBean> videoList);
    }
    public interface OnItemMarkClickListener {
        void onItemClick(int position, List<OrderFileBean> videoList);
    }
    public interface OnItemInstallClickListener {
        void onItemClick(int position, List<OrderFileBean> videoList);
    }
    public CustOrderDetailsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the whole data set and rebinds every visible row. A null argument is stored as an
     * empty list, so the adapter shows no rows instead of holding null.
     */
    public void updataList(ArrayList<CustOrderDetailsBean> itemList) {
        if (itemList == null) {
            itemList = new ArrayList<>(); // Ensure itemList is not null
        }
        items = itemList;
        notifyDataSetChanged();
    }
    /**
     * The four overloads differ only in the declared listener type. A caller passing a lambda must
     * cast it or assign it to a typed variable first, because a bare lambda fits all four
     * interfaces and the call would be ambiguous.
     */
    public void setOnItemClickListener(OnItemMeasureClickListener listener) {
        mOnItemMeasureClickListener = listener;
    }
    public void setOnItemClickListener(OnItemProduceClickListener listener) {
        mOnItemProduceClickListener = listener;
    }

    public void setOnItemClickListener(OnItemMarkClickListener listener) {
        mOnItemMarkClickListener = listener;
    }

    public void setOnItemClickListener(OnItemInstallClickListener listener) {
        mOnItemInstallClickListener = listener;
    }
    @androidx.annotation.NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_INSTALL) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cust_install, parent, false);
            return new InstallViewHolder(view);
        } else if (viewType == TYPE_PRODUCTION) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cust_production, parent, false);
            return new ProductionViewHolder(view);
        } else if (viewType == TYPE_MAKING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cust_making, parent, false);
            return new MarkingViewHolder(view);
        } else if (viewType == TYPE_MEASURE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cust_measure, parent, false);
            return new MeasureViewHolder(view);
        } else if (viewType == 100) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view, parent, false);

            return new DefaultHolder(view);
        }
        return null;
    }


    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull RecyclerView.ViewHolder holder, int position) {

        // Every card type follows the same steps. Parse the bean's JSON string as an array, take
        // the object at getIndex, fill the text views, then parse that object's attachment field
        // as a second array. Several beans can share one JSON string and differ only in index,
        // with each bean giving one card.
        CustOrderDetailsBean item = items.get(position);
        if (holder instanceof InstallViewHolder) {
            try {
                JSONArray jsonArray = new JSONArray(item.getJson());
                // Turning the entry into a string and parsing it again gives a separate JSONObject
                // with the same keys and values.
                JSONObject jsonObject1 = new JSONObject(jsonArray.getJSONObject(item.getIndex()).toString());
                String install_time = Utils_Json.getStrVal(jsonObject1, "install_time");
                String install_user_nums = Utils_Json.getStrVal(jsonObject1, "install_user_nums");
                String install_contact_user = Utils_Json.getStrVal(jsonObject1, "install_contact_user");
                String install_contact_number = Utils_Json.getStrVal(jsonObject1, "install_contact_number");
                String install_contact_address = Utils_Json.getStrVal(jsonObject1, "install_contact_address");
                String install_remark = Utils_Json.getStrVal(jsonObject1, "install_remark");
                String install_attach = Utils_Json.getStrVal(jsonObject1, "install_attach");
                // Only the first entry gets the bare title. Later ones get a one-based suffix, so
                // index 0 shows no number and index 2 shows -3. Below, the remark label and text
                // are set to visible or gone on every bind, because a recycled holder keeps
                // whatever visibility the previous row left.
                if (item.getIndex()==0){
                    ((InstallViewHolder) holder).tx_order_details_install.setText("安装信息");
                }else {
                    ((InstallViewHolder) holder).tx_order_details_install.setText("安装信息-" + (item.getIndex()+1));
                }
                ((InstallViewHolder) holder).tx_install_time.setText(install_time);
                ((InstallViewHolder) holder).tx_install_address.setText(install_contact_address);
                ((InstallViewHolder) holder).tx_install_number.setText(install_user_nums);
                ((InstallViewHolder) holder).tx_install_person.setText(install_contact_user);
                ((InstallViewHolder) holder).tx_install_phone.setText(install_contact_number);
                // 根据条件显示或隐藏视图
                if (install_remark.isEmpty()){
                    ((InstallViewHolder) holder).tx_order_install_two.setVisibility(View.GONE);
                    ((InstallViewHolder) holder).tx_install_remark.setVisibility(View.GONE);
                } else {
                    ((InstallViewHolder) holder).tx_order_install_two.setVisibility(View.VISIBLE);
                    ((InstallViewHolder) holder).tx_install_remark.setVisibility(View.VISIBLE);
                    ((InstallViewHolder) holder).tx_install_remark.setText(install_remark);
                }
                // The attachment field is itself a JSON array in string form, so it is parsed a
                // second time. Each element contributes only its url. An empty array gives an
                // empty list and an empty grid.
                List<OrderFileBean> list = new ArrayList<>();
                JSONArray jsonArray2 = new JSONArray(install_attach);
                for (int i = 0; i < jsonArray2.length(); i++) {
                    OrderFileBean bean = new OrderFileBean();
                    // Each element is re-read as an object through its string form. An element
                    // that is not an object makes this constructor throw, which ends the bind in
                    // the catch below.
                    JSONObject jsonObject2 = new JSONObject(jsonArray2.get(i).toString());
                    String url = Utils_Json.getStrVal(jsonObject2, "url");
                    bean.setUrl(url);
                    list.add(bean);
                }
                // A new nested adapter is built on every bind, so the grid shows this row's files
                // even when the holder last displayed another row.
                OrderDeliverAdapter orderDeliverAdapter = new OrderDeliverAdapter(context, list);
                ((InstallViewHolder) holder).recy_install.setAdapter(orderDeliverAdapter);
                // The handler captures this row's own list. The outer listener therefore receives
                // the tapped file's index within this card, together with the same list the grid
                // is showing.
                orderDeliverAdapter.setOnItemClickListener(new OrderDeliverAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Routed to the install callback only. Every card type forwards to its own
                        // listener field.
                        mOnItemInstallClickListener.onItemClick(position, list);
                    }
                });
            } catch (JSONException e) {
                // malformed data: leave the row partly filled
            }
        } else if (holder instanceof ProductionViewHolder) {
            // Same parse sequence as the install card, but production entries have start and end
            // times instead of contact fields.
            try {
                JSONArray jsonArray = new JSONArray(item.getJson());
                JSONObject jsonObject1 = new JSONObject(jsonArray.getJSONObject(item.getIndex()).toString());
                // Characters 0 to 9 and 11 to 18 of each make_time value go to separate views, and
                // the character at 10 is dropped. A shorter string shows only the characters it
                // has in each range, or nothing.
                String make_time_b = Utils_Json.getStrVal(jsonObject1, "make_time_b");
                // make_time_e is split the same way as make_time_b, filling the end date and end
                // time views.
                String make_time_e = Utils_Json.getStrVal(jsonObject1, "make_time_e");
                String make_remark = Utils_Json.getStrVal(jsonObject1, "make_remark");
                // Parsed below as the attachment array, in the same way as the install card's
                // attachments.
                String make_attach = Utils_Json.getStrVal(jsonObject1, "make_attach");
                // Title rule as in the install card: a bare title for index 0, otherwise the index
                // plus one as a suffix.
                if (item.getIndex()==0){
                    ((ProductionViewHolder) holder).tx_order_details_production.setText("生产信息");
                }else {
                    ((ProductionViewHolder) holder).tx_order_details_production.setText("生产信息-" + (item.getIndex()+1));
                }
                ((ProductionViewHolder) holder).tx_production_starttime_one.setText(timePart(make_time_b, 0, 10));
                ((ProductionViewHolder) holder).tx_production_starttime_two.setText(timePart(make_time_b, 11, 19));
                ((ProductionViewHolder) holder).tx_production_endttime_one.setText(timePart(make_time_e, 0, 10));
                ((ProductionViewHolder) holder).tx_production_endtime_two.setText(timePart(make_time_e, 11, 19));
                // 根据条件显示或隐藏视图
                if (make_remark.isEmpty()){
                    ((ProductionViewHolder) holder).tx_production_remark_name.setVisibility(View.GONE);
                    ((ProductionViewHolder) holder).tx_production_remark.setVisibility(View.GONE);
                } else {
                    ((ProductionViewHolder) holder).tx_production_remark_name.setVisibility(View.VISIBLE);
                    ((ProductionViewHolder) holder).tx_production_remark.setVisibility(View.VISIBLE);
                    ((ProductionViewHolder) holder).tx_production_remark.setText(make_remark);
                }
                // Builds the production card's file list. The click handler below captures this
                // list, so each tap reports files from this row.
                List<OrderFileBean> list = new ArrayList<>();
                JSONArray jsonArray2 = new JSONArray(make_attach);
                for (int i = 0; i < jsonArray2.length(); i++) {
                    OrderFileBean bean = new OrderFileBean();
                    JSONObject jsonObject2 = new JSONObject(jsonArray2.get(i).toString());
                    String url = Utils_Json.getStrVal(jsonObject2, "url");
                    bean.setUrl(url);
                    list.add(bean);
                }
                OrderDeliverAdapter orderDeliverAdapter = new OrderDeliverAdapter(context, list);
                ((ProductionViewHolder) holder).recy_production.setAdapter(orderDeliverAdapter);
                orderDeliverAdapter.setOnItemClickListener(new OrderDeliverAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Goes to the production listener, which is registered through the
                        // OnItemProduceClickListener overload.
                        mOnItemProduceClickListener.onItemClick(position, list);
                    }
                });
            } catch (JSONException e) {
                // malformed data: leave the row partly filled
            }
        } else if (holder instanceof MarkingViewHolder) {
            // Proofing cards carry only a time, a remark and attachments, so they have no contact
            // or count fields to fill.
            try {
                JSONArray jsonArray = new JSONArray(item.getJson());
                JSONObject jsonObject1 = new JSONObject(jsonArray.getJSONObject(item.getIndex()).toString());
                // proofing_time goes to the view unsplit, unlike the production times.
                String proofing_time = Utils_Json.getStrVal(jsonObject1, "proofing_time");
                String proofing_remark = Utils_Json.getStrVal(jsonObject1, "proofing_remark");
                String proofing_attach = Utils_Json.getStrVal(jsonObject1, "proofing_attach");
                if (item.getIndex()==0){
                    ((MarkingViewHolder) holder).tx_order_details_making.setText("打样信息");
                }else {
                    ((MarkingViewHolder) holder).tx_order_details_making.setText("打样信息-" + (item.getIndex()+1));
                }
                ((MarkingViewHolder) holder).tx_making_time.setText(proofing_time);
                // Label and text are shown or hidden together, and set both ways on each bind
                // because holders are recycled.
                if (proofing_remark.isEmpty()){
                    ((MarkingViewHolder) holder).tx_making_remark_name.setVisibility(View.GONE);
                    ((MarkingViewHolder) holder).tx_making_remark.setVisibility(View.GONE);
                } else {
                    ((MarkingViewHolder) holder).tx_making_remark_name.setVisibility(View.VISIBLE);
                    ((MarkingViewHolder) holder).tx_making_remark.setVisibility(View.VISIBLE);
                    ((MarkingViewHolder) holder).tx_making_remark.setText(proofing_remark);
                }
                // The file list comes from proofing_attach, parsed the same way as in the other
                // cards.
                List<OrderFileBean> list = new ArrayList<>();
                JSONArray jsonArray2 = new JSONArray(proofing_attach);
                for (int i = 0; i < jsonArray2.length(); i++) {
                    OrderFileBean bean = new OrderFileBean();
                    JSONObject jsonObject2 = new JSONObject(jsonArray2.get(i).toString());
                    String url = Utils_Json.getStrVal(jsonObject2, "url");
                    bean.setUrl(url);
                    list.add(bean);
                }
                OrderDeliverAdapter orderDeliverAdapter = new OrderDeliverAdapter(context, list);
                ((MarkingViewHolder) holder).recy_making.setAdapter(orderDeliverAdapter);
                orderDeliverAdapter.setOnItemClickListener(new OrderDeliverAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Goes to the proofing listener, which is registered through the
                        // OnItemMarkClickListener overload.
                        mOnItemMarkClickListener.onItemClick(position, list);
                    }
                });
            } catch (JSONException e) {
                // malformed data: leave the row partly filled
            }
        } else if (holder instanceof MeasureViewHolder) {
            // Measure cards carry the same set of fields as install cards, read from keys prefixed
            // measure_.
            try {
                JSONArray jsonArray = new JSONArray(item.getJson());
                JSONObject jsonObject1 = new JSONObject(jsonArray.getJSONObject(item.getIndex()).toString());
                String measure_time = Utils_Json.getStrVal(jsonObject1, "measure_time");
                // The count key here is measure_user_num, while the install card reads
                // install_user_nums, so the two cards cannot share key strings.
                String measure_user_num = Utils_Json.getStrVal(jsonObject1, "measure_user_num");
                String measure_contact_user = Utils_Json.getStrVal(jsonObject1, "measure_contact_user");
                String measure_contact_number = Utils_Json.getStrVal(jsonObject1, "measure_contact_number");
                String measure_contact_address = Utils_Json.getStrVal(jsonObject1, "measure_contact_address");
                String measure_remark = Utils_Json.getStrVal(jsonObject1, "measure_remark");
                String measure_attach = Utils_Json.getStrVal(jsonObject1, "measure_attach");
                if (item.getIndex()==0){
                    ((MeasureViewHolder) holder).tx_order_details_measure.setText("测量信息");
                }else {
                    ((MeasureViewHolder) holder).tx_order_details_measure.setText("测量信息-" + (item.getIndex()+1));
                }
                ((MeasureViewHolder) holder).tx_measure_time.setText(measure_time);
                ((MeasureViewHolder) holder).tx_measure_address.setText(measure_contact_address);
                ((MeasureViewHolder) holder).tx_measure_number.setText(measure_user_num);
                ((MeasureViewHolder) holder).tx_measure_person.setText(measure_contact_user);
                ((MeasureViewHolder) holder).tx_measure_phone.setText(measure_contact_number);
                // As in the other cards, an empty remark hides both the label and the text. A
                // non-empty remark shows both and sets the text.
                if (measure_remark.isEmpty()){
                    ((MeasureViewHolder) holder).tx_measure_remark_name.setVisibility(View.GONE);
                    ((MeasureViewHolder) holder).tx_measure_remark.setVisibility(View.GONE);
                } else {
                    ((MeasureViewHolder) holder).tx_measure_remark_name.setVisibility(View.VISIBLE);
                    ((MeasureViewHolder) holder).tx_measure_remark.setVisibility(View.VISIBLE);
                    ((MeasureViewHolder) holder).tx_measure_remark.setText(measure_remark);
                }
                // 传递数据到 OrderDeliverAdapter
                List<OrderFileBean> list = new ArrayList<>();
                // The measure attachments, parsed a second time as their own array.
                JSONArray jsonArray2 = new JSONArray(measure_attach);
                for (int i = 0; i < jsonArray2.length(); i++) {
                    OrderFileBean bean = new OrderFileBean();
                    JSONObject jsonObject2 = new JSONObject(jsonArray2.get(i).toString());
                    String url = Utils_Json.getStrVal(jsonObject2, "url");
                    bean.setUrl(url);
                    list.add(bean);
                }
                OrderDeliverAdapter orderDeliverAdapter = new OrderDeliverAdapter(context, list);
                ((MeasureViewHolder) holder).recy_measure.setAdapter(orderDeliverAdapter);
                orderDeliverAdapter.setOnItemClickListener(new OrderDeliverAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Goes to the measure listener, which is registered through the
                        // OnItemMeasureClickListener overload.
                        mOnItemMeasureClickListener.onItemClick(position, list);
                    }
                });
            } catch (JSONException e) {
                // malformed data: leave the row partly filled
            }
        }
    }

    @Override
    public int getItemCount() {
        // Zero before the first updataList call, since items starts out null.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView calls this only for positions below getItemCount, so items is set by the
        // time it runs. The bean's own type selects the holder in onCreateViewHolder.
        return items.get(position).getType();
    }

    /**
     * Returns the characters from start up to end, clipped to the string's length. With start 11
     * and end 19, a 19-character string gives its last eight characters. A 13-character string
     * gives characters 11 and 12 through the substring(start) branch. An 11-character string gives
     * the empty string, because its length is not above start. With start 0 and end 10, a
     * 7-character string is returned whole.
     */
    private static String timePart(String s, int start, int end) {
        if (s.length() >= end) {
            return s.substring(start, end);
        }
        return s.length() > start ? s.substring(start) : "";
    }
    /**
     * Holder for production cards, type 3. Views are looked up once here, so binding only sets
     * text. It is an inner class so it can use the adapter's context for the grid layout manager.
     */
    public class ProductionViewHolder extends RecyclerView.ViewHolder {
        TextView tx_order_details_production, tx_production_starttime_one, tx_production_starttime_two, tx_production_endttime_one, tx_production_endtime_two;
        RecyclerView recy_production;
        TextView tx_production_remark_name;
        TextView tx_production_remark;
        public ProductionViewHolder(View itemView) {
            super(itemView);
            tx_order_details_production = (TextView) itemView.findViewById(R.id.tx_order_details_production);
            tx_production_starttime_one = (TextView) itemView.findViewById(R.id.tx_production_starttime_one);
            tx_production_starttime_two = (TextView) itemView.findViewById(R.id.tx_production_starttime_two);
            tx_production_endttime_one = (TextView) itemView.findViewById(R.id.tx_production_endttime_one);
            tx_production_endtime_two = (TextView) itemView.findViewById(R.id.tx_production_endtime_two);
            recy_production = (RecyclerView) itemView.findViewById(R.id.recy_production);
            tx_production_remark = (TextView) itemView.findViewById(R.id.tx_production_remark);
            tx_production_remark_name = (TextView) itemView.findViewById(R.id.tx_production_remark_name);

            // Layout manager, spacing and flags are set once per holder, not per bind. Recycling
            // therefore never stacks extra SpaceItemDecoration instances, which would widen the
            // gaps on each reuse.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
            recy_production.setLayoutManager(gridLayoutManager);
            // 设置列间距
            SpaceItemDecoration itemDecoration = new SpaceItemDecoration(15);
            recy_production.addItemDecoration(itemDecoration);
            recy_production.setHasFixedSize(true);
            // With nested scrolling off, the file grid does not scroll on its own inside the outer
            // list.
            recy_production.setNestedScrollingEnabled(false);
        }
    }

    /**
     * Holder for proofing cards, type 4. Its nested grid is set up exactly as in the production
     * holder.
     */
    public class MarkingViewHolder extends RecyclerView.ViewHolder {
        TextView tx_order_details_making, tx_making_time;
        RecyclerView recy_making;
        TextView tx_making_remark_name;
        TextView tx_making_remark;
        public MarkingViewHolder(View itemView) {
            super(itemView);
            tx_order_details_making = (TextView) itemView.findViewById(R.id.tx_order_details_making);
            tx_making_time = (TextView) itemView.findViewById(R.id.tx_making_time);
            recy_making = (RecyclerView) itemView.findViewById(R.id.recy_making);
            tx_making_remark = (TextView) itemView.findViewById(R.id.tx_making_remark);
            tx_making_remark_name = (TextView) itemView.findViewById(R.id.tx_making_remark_name);
            // Three columns of file thumbnails, with spacing added once per holder.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
            recy_making.setLayoutManager(gridLayoutManager);
            // 设置列间距
            SpaceItemDecoration itemDecoration = new SpaceItemDecoration(15);
            recy_making.addItemDecoration(itemDecoration);
            recy_making.setHasFixedSize(true);
            recy_making.setNestedScrollingEnabled(false);
        }
    }

    /**
     * Holder for measure cards, type 5. It has six text fields plus the remark pair and a file
     * grid.
     */
    public class MeasureViewHolder extends RecyclerView.ViewHolder {
        TextView tx_order_details_measure, tx_measure_time, tx_measure_number, tx_measure_person, tx_measure_phone, tx_measure_address;
        RecyclerView recy_measure;
        TextView tx_measure_remark;
        TextView tx_measure_remark_name;
        public MeasureViewHolder(View itemView) {
            super(itemView);
            tx_order_details_measure = (TextView) itemView.findViewById(R.id.tx_order_details_measure);
            tx_measure_time = (TextView) itemView.findViewById(R.id.tx_measure_time);
            tx_measure_number = (TextView) itemView.findViewById(R.id.tx_measure_number);
            tx_measure_person = (TextView) itemView.findViewById(R.id.tx_measure_person);
            tx_measure_phone = (TextView) itemView.findViewById(R.id.tx_measure_phone);
            tx_measure_address = (TextView) itemView.findViewById(R.id.tx_measure_address);
            recy_measure = (RecyclerView) itemView.findViewById(R.id.recy_measure);
            tx_measure_remark = (TextView) itemView.findViewById(R.id.tx_measure_remark);
            tx_measure_remark_name = (TextView) itemView.findViewById(R.id.tx_measure_remark_name);

            // The same three-column grid setup as the other holders, done once at creation.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
            recy_measure.setLayoutManager(gridLayoutManager);
            // 设置列间距
            SpaceItemDecoration itemDecoration = new SpaceItemDecoration(15);
            recy_measure.addItemDecoration(itemDecoration);
            recy_measure.setHasFixedSize(true);
            recy_measure.setNestedScrollingEnabled(false);
        }
    }

    /**
     * Holder for install cards, type 2. Here tx_order_install_two is the remark label that binding
     * hides or shows together with tx_install_remark.
     */
    public class InstallViewHolder extends RecyclerView.ViewHolder {
        TextView tx_order_details_install, tx_install_time, tx_install_number, tx_install_person, tx_install_phone, tx_install_address;
        RecyclerView recy_install;
        TextView tx_install_remark;
        TextView tx_order_install_two;
        public InstallViewHolder(View itemView) {
            super(itemView);
            tx_order_details_install = (TextView) itemView.findViewById(R.id.tx_order_details_install);
            tx_install_time = (TextView) itemView.findViewById(R.id.tx_install_time);
            tx_install_number = (TextView) itemView.findViewById(R.id.tx_install_number);
            tx_install_person = (TextView) itemView.findViewById(R.id.tx_install_person);
            tx_install_phone = (TextView) itemView.findViewById(R.id.tx_install_phone);
            tx_install_address = (TextView) itemView.findViewById(R.id.tx_install_address);
            recy_install = (RecyclerView) itemView.findViewById(R.id.recy_install);
            tx_install_remark = (TextView) itemView.findViewById(R.id.tx_install_remark);
            tx_order_install_two = (TextView) itemView.findViewById(R.id.tx_order_install_two);

            // Grid configured once at creation, as in the other card holders.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
            recy_install.setLayoutManager(gridLayoutManager);
            // 设置列间距
            SpaceItemDecoration itemDecoration = new SpaceItemDecoration(15);
            recy_install.addItemDecoration(itemDecoration);
            recy_install.setHasFixedSize(true);
            recy_install.setNestedScrollingEnabled(false);
        }
    }

    /**
     * Placeholder holder for type 100. No branch of onBindViewHolder matches it, so the row keeps
     * its inflated layout as is.
     */
    public class DefaultHolder extends RecyclerView.ViewHolder {
        public DefaultHolder(View itemView) {
            super(itemView);
        }
    }

}
