/*
 * Lets the user pick one option per product attribute and shows the matching variant's image,
 * price and stock. The product details arrive as a parcel in the launching intent. The
 * RecyclerView shows one row per attribute, and each row holds a flow of tappable option labels.
 * Each tap records that row's choice in a shared position-to-id map; once every row has a choice,
 * the variant list is searched for one whose id list holds all the chosen ids. The matched
 * variant's ids and name are kept in fields, and the submit button hands them on by broadcast
 * before closing the screen.
 */
package com.brivotor.shop.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;
import com.mcxtzhang.commonadapter.viewgroup.widget.FlowViewGroup;
import com.brivotor.R;
import com.brivotor.base.BaseActivity;
import com.brivotor.net.shopBean.ShopNewGoodDetailsBean;
import com.brivotor.recruitment.utils.ImageUtils;
import com.brivotor.utils.DeviceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class GoodsSelSpecificationActivity extends BaseActivity {

    ImageView ivCover;
    TextView tvPrice;
    TextView tvSelSpecification;
    TextView tvStock;
    RelativeLayout rlSelSpecification;
    RecyclerView rvSpec;
    RelativeLayout rlSpec;

    String specifications="";
    String specification="";
    private String cid;
    private ImageView ay_explain_close_iv;
    private TextView tv_to_submit;
    private ShopNewGoodDetailsBean goodDetailsBean;
    /**
     * Maps row position to the option id chosen in that row. A TreeMap keeps values() in row
     * order, and a second tap in the same row replaces the entry, so the size equals the attribute
     * count only when every row has a pick.
     */
    Map<Integer, String> map = new TreeMap<>();

    @Override
    protected int loadLayout() {
        return R.layout.activity_goods_specification;
    }
    /**
     * Ids and name of the matched variant. Both stay empty until a complete selection matches a
     * variant, and are cleared when a complete selection matches none.
     */
    String aids= "";
    String name= "";

    @Override
    protected void init() {
        super.init();
        ivCover = (ImageView) this.findViewById(R.id.iv_cover);
        tvPrice = (TextView) this.findViewById(R.id.tv_price);
        tvSelSpecification = (TextView) this.findViewById(R.id.tv_sel_specification);
        tvStock = (TextView) this.findViewById(R.id.tv_stock);
        rlSelSpecification = (RelativeLayout) this.findViewById(R.id.rl_sel_specification);
        rvSpec = (RecyclerView) this.findViewById(R.id.rv_spec);
        rlSpec = (RelativeLayout) this.findViewById(R.id.rl_spec);
        ay_explain_close_iv = (ImageView) this.findViewById(R.id.ay_explain_close_iv);
        tv_to_submit = (TextView) this.findViewById(R.id.tv_to_submit);

        ay_explain_close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tv_to_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty aids means there is no complete selection yet, or the chosen
                // combination has no variant, so submitting is refused with a toast.
                if (aids.equals("")) {
                    ToastInfo("请选择有效规格");

                } else {

                    // The variant ids, the name and a fixed quantity of "1" are all put before the
                    // SPECIFICATION_UPDATA broadcast is sent.
                    kingData.putData("SPECIFICATION_A_ID", aids);
                    kingData.putData("SPECIFICATION_NAME", name);
                    kingData.putData("SPECIFICATION_COUNT", "1");
                    kingData.sendBroadCast("SPECIFICATION_UPDATA");
                    animBottomFinsh();

                }
            }
        });

        // The caller must supply the details under GOODSDETAILS, because the lines below
        // dereference the bean and its data with no null check.
        goodDetailsBean = (ShopNewGoodDetailsBean) getIntent().getParcelableExtra("GOODSDETAILS");

        // There is one adapter row per entry of the attribute list; the variants used for matching
        // come from the separate goods_attr list.
        GoodsSpecAdapter adapter = new GoodsSpecAdapter(mContext, goodDetailsBean.getData().getAttr(), R.layout.item_spec);
        rvSpec.setLayoutManager(new LinearLayoutManager(mContext));
        rvSpec.setAdapter(adapter);

        // Image paths from the bean are joined to the fixed host by plain string concatenation.
        ImageUtils.setImageUrlDefaultPlaceholder(mContext, ivCover, "http://mall.example"+goodDetailsBean.getData().getInfo().getImage());
        tvPrice.setText("¥" + goodDetailsBean.getData().getInfo().getPrice());
        tvSelSpecification.setText("已选：" + goodDetailsBean.getData().getInfo().getGname());
        tvStock.setText("库存：" + goodDetailsBean.getData().getInfo().getStock());

        // When is_jf equals "1", the price label gets the points prefix and overwrites the
        // currency text set just above; the same check is repeated after each variant lookup.
        if (goodDetailsBean.getData().getInfo().getIs_jf().equals("1")) {
            tvPrice.setText("积分" + goodDetailsBean.getData().getInfo().getPrice());
        } else {
            tvPrice.setText("¥" + goodDetailsBean.getData().getInfo().getPrice());
        }

    }

    /**
     * Binds each attribute to a row, with its name in tv_xh and its options in a FlowViewGroup
     * built by initFvg.
     */
    class GoodsSpecAdapter extends CommonAdapter<ShopNewGoodDetailsBean.DataBean.AttrBean> {
        public GoodsSpecAdapter(Context context, List<ShopNewGoodDetailsBean.DataBean.AttrBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, ShopNewGoodDetailsBean.DataBean.AttrBean list) {
            final FlowViewGroup fvgSpecification = holder.getView(R.id.fvg_specification);
            TextView tv = holder.getView(R.id.tv_xh);
            tv.setText(list.getAname());
            // The holder's layout position becomes the row key in map, so it must equal the
            // attribute's index in the list for both restoring and matching to line up.
            initFvg(holder.getLayoutPosition(), list, fvgSpecification);
        }

        void initFvg(int pos, ShopNewGoodDetailsBean.DataBean.AttrBean list, FlowViewGroup fvgSpecification) {
            // Holders are recycled, so the old option labels are removed before rebuilding; the
            // selection highlight is restored from map further down.
            fvgSpecification.removeAllViews();
            for (ShopNewGoodDetailsBean.DataBean.AttrBean.ChildrenBean label : list.getChildren()) {
                final TextView view = new TextView(mContext);
                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(DeviceUtil.dip2px(mContext, 9), DeviceUtil.dip2px(mContext, 9), 0, DeviceUtil.dip2px(mContext, 5));
                view.setLayoutParams(layoutParams);
                view.setText(label.getAname());
                view.setBackgroundResource(R.drawable.bg_specification_nor);
                view.setTextColor(Color.parseColor("#555555"));
                view.setTextSize(12f);
                view.setPadding(DeviceUtil.dip2px(mContext, 10), DeviceUtil.dip2px(mContext, 5), DeviceUtil.dip2px(mContext, 10), DeviceUtil.dip2px(mContext, 6));
                view.setClickable(true);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Allows one choice per row: every label in this row is reset to the
                        // normal look before the tapped label is highlighted.
                        for (int i = 0; i < fvgSpecification.getChildCount(); i++) {
                            TextView tv = (TextView) fvgSpecification.getChildAt(i);
                            tv.setBackgroundResource(R.drawable.bg_specification_nor);
                            tv.setTextColor(Color.parseColor("#555555"));
                        }
                        view.setBackgroundResource(R.drawable.bg_specification_sel);
                        view.setTextColor(Color.parseColor("#FFFFFF"));

                        specification = view.getText().toString();

                        // Recording by row position overwrites any earlier choice in the same row.
                        // Example with two attributes, colour and size: tapping a colour gives {0:
                        // colourId}, size 1, so no lookup runs. Tapping a size then gives {0:
                        // colourId, 1: sizeId}, size 2, and the search below runs.
                        map.put(pos, label.getId());
                        // 每个属性都已选择后，查找与所选属性匹配的规格
                        if (map.size() == goodDetailsBean.getData().getAttr().size()) {
                            List<String> items = new ArrayList<String>(map.values());
                            for (ShopNewGoodDetailsBean.DataBean.GoodsAttrBean bean : goodDetailsBean.getData().getGoods_attr()) {
                                // A variant matches when its id list contains every chosen id.
                                // Extra ids in the variant do not block the match, and order does
                                // not matter.
                                if (bean.getA_ids().containsAll(items)) {
                                    ImageUtils.setImageUrlDefaultPlaceholder(mContext, ivCover, "http://mall.example"+bean.getImage());
                                    tvSelSpecification.setText("已选：" + bean.getName());
                                    tvStock.setText("库存：" + bean.getStock());
                                    if (goodDetailsBean.getData().getInfo().getIs_jf().equals("1")) {
                                        tvPrice.setText("积分" + bean.getPrice());
                                    } else {
                                        tvPrice.setText("¥" + bean.getPrice());
                                    }
                                    aids = bean.getAids();
                                    name=bean.getName();

                                    // The first matching variant wins, and returning keeps later
                                    // beans from overwriting its state.
                                    return;
                                } else {
                                    // Runs for each non-matching variant met before any match. The
                                    // not-available state therefore remains only if no variant in
                                    // the list matches, and aids is left empty so submit is
                                    // refused.
                                    aids = "";
                                    name = "";

                                    ImageUtils.setImageUrlDefaultPlaceholder(mContext, ivCover, "http://mall.example"+goodDetailsBean.getData().getInfo().getImage());
                                    tvSelSpecification.setText("暂无此商品");
                                    tvStock.setText("库存：0");
                                    if (goodDetailsBean.getData().getInfo().getIs_jf().equals("1")) {
                                        tvPrice.setText("积分" + goodDetailsBean.getData().getInfo().getPrice());
                                    } else {
                                        tvPrice.setText("¥" + goodDetailsBean.getData().getInfo().getPrice());
                                    }

                                }
                            }
                        }
                    }
                });
                // Re-applies the highlight to the label whose id was chosen for this row, so
                // selections stay visible after rows are rebound.
                String selId = map.get(pos);
                if (selId != null && selId.equals(label.getId())) {
                    view.setBackgroundResource(R.drawable.bg_specification_sel);
                    view.setTextColor(Color.parseColor("#FFFFFF"));
                }
                fvgSpecification.addView(view);
            }
        }
    }
}
