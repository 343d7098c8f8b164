/*
 * Connects a ChooseWorkTypeFor4GActivity to the views in its inflated layout and routes taps on
 * the layout's option rows to the activity. The constructor looks up each required view by
 * resource id and writes the section containers, image views and some rows into fields on the
 * activity. It gives each tappable row a debouncing click listener, and every listener forwards to
 * the activity's single onClick method. Each tappable view is also kept in a private ...ClickView
 * field, only so that unbind can later detach its listener. The expected order is one construction
 * after the content view is set, then one unbind when the screen is torn down; a second unbind
 * throws.
 */
package com.norvovel.android.tuba40.allActivity.taskManage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvovel.android.tuba40.R;

/**
 * Holds the bound activity between binding and unbinding; unbind treats a null target as the sign
 * that clearing has already happened.
 */
public class ChooseWorkTypeFor4GActivity_ViewBinding implements Unbinder {
    /**
     * Set in the two-argument constructor and cleared first thing in unbind. It is the only guard
     * against a second unbind, so no other code path should null it.
     */
    private ChooseWorkTypeFor4GActivity target;

    /**
     * Uses the activity's window decor view as the search root, so each id below is searched
     * across the whole window. Call it only after the activity's content view is set, or the first
     * required lookup fails and throws.
     */
    public ChooseWorkTypeFor4GActivity_ViewBinding(ChooseWorkTypeFor4GActivity target) {
        // Delegates to the two-argument constructor so there is a single binding path; ids from
        // the activity's layout are reachable because the decor view contains the content view.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds against any root view the caller supplies. Each id below must exist under source with
     * the expected type, or an IllegalStateException stops construction part way and leaves the
     * activity partly bound. The blocks run top to bottom, so the first missing id in this order
     * is the one reported.
     */
    public ChooseWorkTypeFor4GActivity_ViewBinding(final ChooseWorkTypeFor4GActivity target, View source) {
        // Stored before any lookup so that unbind can tell a bound instance from a cleared one.
        // The parameter is final because each anonymous listener below captures it, which also
        // ties each tappable view to the activity until unbind.
        this.target = target;

        // The first section containers are looked up and cast to LinearLayout in one call and
        // written straight into fields on the activity, so those fields cannot be private. They
        // get no listener here. The quoted description only appears in the exception message when
        // the id is missing or has the wrong type.
        target.llRiceLayout = Utils.findRequiredViewAsType(source, R.id.layout_rice_type, "field 'llRiceLayout'", LinearLayout.class);
        target.llSugarLayout = Utils.findRequiredViewAsType(source, R.id.layout_sugar_type, "field 'llSugarLayout'", LinearLayout.class);
        target.llSugarBuildLayout = Utils.findRequiredViewAsType(source, R.id.layout_sugar_build_type, "field 'llSugarBuildLayout'", LinearLayout.class);
        target.llOtherPlantLayout = Utils.findRequiredViewAsType(source, R.id.layout_other_plant_type, "field 'llOtherPlantLayout'", LinearLayout.class);
        target.llOilseedPlantLayout = Utils.findRequiredViewAsType(source, R.id.layout_oilseed_plant_type, "field 'llOilseedPlantLayout'", LinearLayout.class);

        // A scratch reference reused by every tappable-row block. Each block assigns it before
        // reading it, and its value is what goes into that block's private ...ClickView field.
        View view;
        // A row with an activity field is bound in two steps: findRequiredView fetches the plain
        // View, then castView checks that it is a LinearLayout before storing it. For example, if
        // ll_sugar_sgss were a TextView, the find would succeed but castView would throw with a
        // message naming field 'llSugarSgss'.
        view = Utils.findRequiredView(source, R.id.ll_sugar_sgss, "field 'llSugarSgss' and method 'onClick'");
        target.llSugarSgss = Utils.castView(view, R.id.ll_sugar_sgss, "field 'llSugarSgss'", LinearLayout.class);
        // Kept on this object, not only on the activity, so that unbind can still reach the view
        // to remove its listener after the activity's fields are nulled.
        llSugarSgssClickView = view;
        // DebouncingOnClickListener filters rapid repeat taps before calling doClick, so a quick
        // double tap on this row normally reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Each row forwards to the same target.onClick with the tapped view, so the
                // activity must tell rows apart from v alone. Trace: a tap on ll_sugar_sgss leads
                // to doClick(v), where v is that row, and then to target.onClick(v).
                target.onClick(v);
            }
        });

        // Here the id and the activity field are spelled differently: id ll_sugar_flgd fills field
        // llSugarGlgd. The private click-view field follows the id's spelling, so search for both
        // names when tracing this row.
        view = Utils.findRequiredView(source, R.id.ll_sugar_flgd, "field 'llSugarGlgd' and method 'onClick'");
        target.llSugarGlgd = Utils.castView(view, R.id.ll_sugar_flgd, "field 'llSugarGlgd'", LinearLayout.class);
        llSugarFlgdClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // Same order as above: find, cast, store on the activity, store locally, attach listener.
        // No block depends on another's result, so moving blocks only changes which missing id is
        // reported first.
        view = Utils.findRequiredView(source, R.id.ll_sugar_xg, "field 'llSugarXg' and method 'onClick'");
        target.llSugarXg = Utils.castView(view, R.id.ll_sugar_xg, "field 'llSugarXg'", LinearLayout.class);
        llSugarXgClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The field name in the description string must match the activity field being assigned,
        // or the exception text will point a maintainer at the wrong member.
        view = Utils.findRequiredView(source, R.id.ll_sugar_kh, "field 'llSugarKh' and method 'onClick'");
        target.llSugarKh = Utils.castView(view, R.id.ll_sugar_kh, "field 'llSugarKh'", LinearLayout.class);
        llSugarKhClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // Each row gets its own listener instance, but they all end in the same onClick, so adding
        // a row here also means handling its view in the activity.
        view = Utils.findRequiredView(source, R.id.ll_sugar_lhzz, "field 'llSugarLhzz' and method 'onClick'");
        target.llSugarLhzz = Utils.castView(view, R.id.ll_sugar_lhzz, "field 'llSugarLhzz'", LinearLayout.class);
        llSugarLhzzClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_sugar_zgpt, "field 'llSugarZgpt' and method 'onClick'");
        target.llSugarZgpt = Utils.castView(view, R.id.ll_sugar_zgpt, "field 'llSugarZgpt'", LinearLayout.class);
        llSugarZgptClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // llSugarWrjzb (id ll_sugar_wrjzb) and the later llRiceWrjzb (id ll_rice_wrjzb) are
        // separate views. Both must be present in the layout whichever section the activity shows,
        // because required lookups do not consider visibility.
        view = Utils.findRequiredView(source, R.id.ll_sugar_wrjzb, "field 'llSugarWrjzb' and method 'onClick'");
        target.llSugarWrjzb = Utils.castView(view, R.id.ll_sugar_wrjzb, "field 'llSugarWrjzb'", LinearLayout.class);
        llSugarWrjzbClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // ll_sugar_zzszb and the later ll_rice_zzszb are distinct ids, each with its own field and
        // its own listener.
        view = Utils.findRequiredView(source, R.id.ll_sugar_zzszb, "field 'llSugarZzszb' and method 'onClick'");
        target.llSugarZzszb = Utils.castView(view, R.id.ll_sugar_zzszb, "field 'llSugarZzszb'", LinearLayout.class);
        llSugarZzszbClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_sugar_hjby, "field 'llSugarHjby' and method 'onClick'");
        target.llSugarHjby = Utils.castView(view, R.id.ll_sugar_hjby, "field 'llSugarHjby'", LinearLayout.class);
        llSugarHjbyClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_sugar_lhjs, "field 'llSugarLhjs' and method 'onClick'");
        target.llSugarLhjs = Utils.castView(view, R.id.ll_sugar_lhjs, "field 'llSugarLhjs'", LinearLayout.class);
        llSugarLhjsClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_sugar_gdjs, "field 'llSugarGdjs' and method 'onClick'");
        target.llSugarGdjs = Utils.castView(view, R.id.ll_sugar_gdjs, "field 'llSugarGdjs'", LinearLayout.class);
        llSugarGdjsClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // Id ll_sugar_gpjs fills activity field llSugarPgjs, while the private field keeps the
        // id's spelling, llSugarGpjsClickView. Unbind clears each of these under its own name.
        view = Utils.findRequiredView(source, R.id.ll_sugar_gpjs, "field 'llSugarPgjs' and method 'onClick'");
        target.llSugarPgjs = Utils.castView(view, R.id.ll_sugar_gpjs, "field 'llSugarPgjs'", LinearLayout.class);
        llSugarGpjsClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The sugar rows continue with the same find, cast and listen pattern up to ll_sugar_jsys.
        view = Utils.findRequiredView(source, R.id.ll_sugar_dtjdby, "field 'llSugarDtjdby' and method 'onClick'");
        target.llSugarDtjdby = Utils.castView(view, R.id.ll_sugar_dtjdby, "field 'llSugarDtjdby'", LinearLayout.class);
        llSugarDtjdbyClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_sugar_zyfsht, "field 'llSugarZyfsht' and method 'onClick'");
        target.llSugarZyfsht = Utils.castView(view, R.id.ll_sugar_zyfsht, "field 'llSugarZyfsht'", LinearLayout.class);
        llSugarZyfshtClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_sugar_jsys, "field 'llSugarJsys' and method 'onClick'");
        target.llSugarJsys = Utils.castView(view, R.id.ll_sugar_jsys, "field 'llSugarJsys'", LinearLayout.class);
        llSugarJsysClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The rice rows start here. They follow the same pattern and also call the one shared
        // onClick, not a rice-only handler.
        view = Utils.findRequiredView(source, R.id.ll_rice_yy, "field 'llRiceYy' and method 'onClick'");
        target.llRiceYy = Utils.castView(view, R.id.ll_rice_yy, "field 'llRiceYy'", LinearLayout.class);
        llRiceYyClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_rice_jcy, "field 'llRiceJcy' and method 'onClick'");
        target.llRiceJcy = Utils.castView(view, R.id.ll_rice_jcy, "field 'llRiceJcy'", LinearLayout.class);
        llRiceJcyClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_rice_wrjzb, "field 'llRiceWrjzb' and method 'onClick'");
        target.llRiceWrjzb = Utils.castView(view, R.id.ll_rice_wrjzb, "field 'llRiceWrjzb'", LinearLayout.class);
        llRiceWrjzbClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_rice_zzszb, "field 'llRiceZzszb' and method 'onClick'");
        target.llRiceZzszb = Utils.castView(view, R.id.ll_rice_zzszb, "field 'llRiceZzszb'", LinearLayout.class);
        llRiceZzszbClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // ll_rice_fsht is a separate id from ll_rice_fyht in the next block; the two differ by one
        // letter, so take care when editing either.
        view = Utils.findRequiredView(source, R.id.ll_rice_fsht, "field 'llRiceFsht' and method 'onClick'");
        target.llRiceFsht = Utils.castView(view, R.id.ll_rice_fsht, "field 'llRiceFsht'", LinearLayout.class);
        llRiceFshtClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // ll_rice_fyht, and ll_corn_fyht and ll_wheat_fyht bound later, are three different ids,
        // so onClick receives three different views for them.
        view = Utils.findRequiredView(source, R.id.ll_rice_fyht, "field 'llRiceFyht' and method 'onClick'");
        target.llRiceFyht = Utils.castView(view, R.id.ll_rice_fyht, "field 'llRiceFyht'", LinearLayout.class);
        llRiceFyhtClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_rice_dklt, "field 'llRiceDklt' and method 'onClick'");
        target.llRiceDklt = Utils.castView(view, R.id.ll_rice_dklt, "field 'llRiceDklt'", LinearLayout.class);
        llRiceDkltClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_rice_jgly, "field 'llRiceJgly' and method 'onClick'");
        target.llRiceJgly = Utils.castView(view, R.id.ll_rice_jgly, "field 'llRiceJgly'", LinearLayout.class);
        llRiceJglyClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_rice_lshg, "field 'llRiceLshg' and method 'onClick'");
        target.llRiceLshg = Utils.castView(view, R.id.ll_rice_lshg, "field 'llRiceLshg'", LinearLayout.class);
        llRiceLshgClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // A second batch of section containers, with no listeners, is bound after the rice rows.
        // Their place in the order matters only for which missing id is reported first.
        target.llOilTeaLayout = Utils.findRequiredViewAsType(source, R.id.layout_oiltea_plant_type, "field 'llOilTeaLayout'", LinearLayout.class);
        target.llMangoLayout = Utils.findRequiredViewAsType(source, R.id.layout_mango_plant_type, "field 'llMangoLayout'", LinearLayout.class);
        target.llCornLayout = Utils.findRequiredViewAsType(source, R.id.layout_corn_plant_type, "field 'llCornLayout'", LinearLayout.class);
        target.llSoybeanLayout = Utils.findRequiredViewAsType(source, R.id.layout_soybean_plant_type, "field 'llSoybeanLayout'", LinearLayout.class);
        target.llWheatLayout = Utils.findRequiredViewAsType(source, R.id.layout_wheat_plant_type, "field 'llWheatLayout'", LinearLayout.class);

        // Id ll_plant_oil_tea_wrjzb fills activity field llOilTeaWrjzb, and its private field
        // takes the id's spelling, llPlantOilTeaWrjzbClickView.
        view = Utils.findRequiredView(source, R.id.ll_plant_oil_tea_wrjzb, "field 'llOilTeaWrjzb' and method 'onClick'");
        target.llOilTeaWrjzb = Utils.castView(view, R.id.ll_plant_oil_tea_wrjzb, "field 'llOilTeaWrjzb'", LinearLayout.class);
        llPlantOilTeaWrjzbClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // These two rice rows are bound apart from the other rice rows but are handled
        // identically: field on the activity, private copy, listener to onClick.
        view = Utils.findRequiredView(source, R.id.ll_rice_jxpy, "field 'llRiceJxpy' and method 'onClick'");
        target.llRiceJxpy = Utils.castView(view, R.id.ll_rice_jxpy, "field 'llRiceJxpy'", LinearLayout.class);
        llRiceJxpyClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_rice_bfspy, "field 'llRiceBfspy' and method 'onClick'");
        target.llRiceBfspy = Utils.castView(view, R.id.ll_rice_bfspy, "field 'llRiceBfspy'", LinearLayout.class);
        llRiceBfspyClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // Three ImageViews are bound for the activity's own use and get no listener. If a view
        // with one of these ids is not an ImageView, the cast throws.
        target.ivOtherJs = Utils.findRequiredViewAsType(source, R.id.iv_zw_js, "field 'ivOtherJs'", ImageView.class);
        target.ivOilSeedJs = Utils.findRequiredViewAsType(source, R.id.iv_zw_oil_js, "field 'ivOilSeedJs'", ImageView.class);
        target.ivOtherJz = Utils.findRequiredViewAsType(source, R.id.iv_other_plant_jz, "field 'ivOtherJz'", ImageView.class);

        // From here on the rows are click-only. The description names only method 'onClick', no
        // activity field is written, and the private ...ClickView field is this class's only
        // reference to the view.
        view = Utils.findRequiredView(source, R.id.ll_rice_stxg, "method 'onClick'");
        llRiceStxgClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // Because no activity field exists for these rows, the activity can reach them only
        // through the v passed to onClick.
        view = Utils.findRequiredView(source, R.id.ll_rice_jxhsf, "method 'onClick'");
        llRiceJxhsfClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_rice_sg, "method 'onClick'");
        llRiceSgClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // ll_rice_wrj_zhibo is a different id from ll_rice_wrjzb bound earlier with a field; both
        // forward to the same onClick.
        view = Utils.findRequiredView(source, R.id.ll_rice_wrj_zhibo, "method 'onClick'");
        llRiceWrjZhiboClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // ll_mechanize_direct follows the same click-only pattern as the other ids here.
        view = Utils.findRequiredView(source, R.id.ll_mechanize_direct, "method 'onClick'");
        llMechanizeDirectClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // A sugar row bound with the click-only pattern, unlike the earlier sugar rows that also
        // fill an activity field.
        view = Utils.findRequiredView(source, R.id.ll_sugar_zysjdk, "method 'onClick'");
        llSugarZysjdkClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The sugar build rows bind here, apart from the llSugarBuildLayout container bound at the
        // start; that container has no listener of its own.
        view = Utils.findRequiredView(source, R.id.ll_sugar_build_pf, "method 'onClick'");
        llSugarBuildPfClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_sugar_build_js, "method 'onClick'");
        llSugarBuildJsClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_sugar_build_pd, "method 'onClick'");
        llSugarBuildPdClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_sugar_build_plsd, "method 'onClick'");
        llSugarBuildPlsdClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_sugar_build_sgpc, "method 'onClick'");
        llSugarBuildSgpcClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The plant-other and corn rows come in jg, jz and jf pairs. The pairing is only an order
        // of declaration and has no effect beyond which missing id is reported first.
        view = Utils.findRequiredView(source, R.id.ll_plant_other_jg, "method 'onClick'");
        llPlantOtherJgClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_corn_plant_other_jg, "method 'onClick'");
        llCornPlantOtherJgClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_plant_other_jz, "method 'onClick'");
        llPlantOtherJzClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_corn_plant_other_jz, "method 'onClick'");
        llCornPlantOtherJzClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_plant_other_jf, "method 'onClick'");
        llPlantOtherJfClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_corn_plant_other_jf, "method 'onClick'");
        llCornPlantOtherJfClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // ll_plant_other_js has its corn counterpart, ll_corn_plant_other_js, bound further down
        // after the soybean rows.
        view = Utils.findRequiredView(source, R.id.ll_plant_other_js, "method 'onClick'");
        llPlantOtherJsClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The soybean rows use the same suffixes as the plant-other rows but have their own ids,
        // so each one gets its own listener.
        view = Utils.findRequiredView(source, R.id.ll_soybean_fgdz, "method 'onClick'");
        llSoybeanFgdzClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_soybean_plant_other_js, "method 'onClick'");
        llSoybeanPlantOtherJsClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_soybean_plant_other_jf, "method 'onClick'");
        llSoybeanPlantOtherJfClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_soybean_plant_other_jz, "method 'onClick'");
        llSoybeanPlantOtherJzClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_soybean_plant_other_jg, "method 'onClick'");
        llSoybeanPlantOtherJgClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_corn_plant_other_js, "method 'onClick'");
        llCornPlantOtherJsClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // ll_corn_fyht is the corn counterpart of ll_rice_fyht and ll_wheat_fyht.
        view = Utils.findRequiredView(source, R.id.ll_corn_fyht, "method 'onClick'");
        llCornFyhtClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The oilseed rows are click-only, while the oilseed section container was bound as a
        // field near the top.
        view = Utils.findRequiredView(source, R.id.ll_plant_oilseed_jg, "method 'onClick'");
        llPlantOilseedJgClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_plant_oilseed_mgkgzb, "method 'onClick'");
        llPlantOilseedMgkgzbClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_plant_oilseed_jljb, "method 'onClick'");
        llPlantOilseedJljbClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_plant_oilseed_jf, "method 'onClick'");
        llPlantOilseedJfClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_plant_oilseed_js, "method 'onClick'");
        llPlantOilseedJsClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // ll_plant_oilseed_wrjzhibo is distinct from the rice and sugar ...wrjzb ids; it still
        // goes to the same onClick.
        view = Utils.findRequiredView(source, R.id.ll_plant_oilseed_wrjzhibo, "method 'onClick'");
        llPlantOilseedWrjzhiboClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The only mango row; the llMangoLayout container is a separate field lookup with no
        // listener.
        view = Utils.findRequiredView(source, R.id.ll_plant_mango_wrjzb, "method 'onClick'");
        llPlantMangoWrjzbClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The wheat rows close the sequence and mirror the fyht, jz, jf and js rows of the other
        // crops under their own ids.
        view = Utils.findRequiredView(source, R.id.ll_wheat_fyht, "method 'onClick'");
        llWheatFyhtClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_wheat_plant_other_jz, "method 'onClick'");
        llWheatPlantOtherJzClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_wheat_other_jf, "method 'onClick'");
        llWheatOtherJfClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The last lookup. If it returns without throwing, every required id has been found, every
        // field written and every listener attached.
        view = Utils.findRequiredView(source, R.id.ll_wheat_other_js, "method 'onClick'");
        llWheatOtherJsClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Undoes the binding in three stages: check and clear target, null each view field written on
     * the activity, then detach and drop each stored click view.
     */
    @Override
    public void unbind() {
        // Copied into a local first, so the field clearing below still has the activity after
        // target is set to null.
        ChooseWorkTypeFor4GActivity boundTarget = target;
        // A null target means unbind has already run. Trace: the first call sees the activity and
        // continues; the second sees null and throws with "Bindings already cleared."
        if (boundTarget == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other work, so if a later step failed, a retry would report "already
        // cleared" rather than run the clearing again.
        target = null;

        // Nulling the activity's view fields stops it holding the old view tree after unbinding.
        // Only fields assigned in the constructor appear here; the click-only rows never had one.
        boundTarget.llRiceLayout = null;
        boundTarget.llSugarLayout = null;
        boundTarget.llSugarBuildLayout = null;
        boundTarget.llOtherPlantLayout = null;
        boundTarget.llOilseedPlantLayout = null;

        boundTarget.llSugarSgss = null;
        boundTarget.llSugarGlgd = null;
        boundTarget.llSugarXg = null;
        boundTarget.llSugarKh = null;
        boundTarget.llSugarLhzz = null;
        boundTarget.llSugarZgpt = null;
        boundTarget.llSugarWrjzb = null;
        boundTarget.llSugarZzszb = null;
        boundTarget.llSugarHjby = null;
        boundTarget.llSugarLhjs = null;
        boundTarget.llSugarGdjs = null;
        boundTarget.llSugarPgjs = null;
        boundTarget.llSugarDtjdby = null;
        boundTarget.llSugarZyfsht = null;
        boundTarget.llSugarJsys = null;

        boundTarget.llRiceYy = null;
        boundTarget.llRiceJcy = null;
        boundTarget.llRiceWrjzb = null;
        boundTarget.llRiceZzszb = null;
        boundTarget.llRiceFsht = null;
        boundTarget.llRiceFyht = null;
        boundTarget.llRiceDklt = null;
        boundTarget.llRiceJgly = null;
        boundTarget.llRiceLshg = null;

        // The second batch of section containers is cleared in the same order in which it was
        // bound.
        boundTarget.llOilTeaLayout = null;
        boundTarget.llMangoLayout = null;
        boundTarget.llCornLayout = null;
        boundTarget.llSoybeanLayout = null;
        boundTarget.llWheatLayout = null;

        boundTarget.llOilTeaWrjzb = null;
        boundTarget.llRiceJxpy = null;
        boundTarget.llRiceBfspy = null;

        // The ImageViews had no listener, so nulling the field is all that is needed.
        boundTarget.ivOtherJs = null;
        boundTarget.ivOilSeedJs = null;
        boundTarget.ivOtherJz = null;

        // Each listener captures the activity through the final target parameter, so setting it to
        // null breaks the link from view to activity. The field is then nulled so this object
        // drops the view too. This assumes the constructor finished, which left each of these
        // fields non-null.
        llSugarSgssClickView.setOnClickListener(null);
        llSugarSgssClickView = null;
        llSugarFlgdClickView.setOnClickListener(null);
        llSugarFlgdClickView = null;
        llSugarXgClickView.setOnClickListener(null);
        llSugarXgClickView = null;
        llSugarKhClickView.setOnClickListener(null);
        llSugarKhClickView = null;
        llSugarLhzzClickView.setOnClickListener(null);
        llSugarLhzzClickView = null;
        llSugarZgptClickView.setOnClickListener(null);
        llSugarZgptClickView = null;
        llSugarWrjzbClickView.setOnClickListener(null);
        llSugarWrjzbClickView = null;
        llSugarZzszbClickView.setOnClickListener(null);
        llSugarZzszbClickView = null;
        llSugarHjbyClickView.setOnClickListener(null);
        llSugarHjbyClickView = null;
        llSugarLhjsClickView.setOnClickListener(null);
        llSugarLhjsClickView = null;
        llSugarGdjsClickView.setOnClickListener(null);
        llSugarGdjsClickView = null;
        llSugarGpjsClickView.setOnClickListener(null);
        llSugarGpjsClickView = null;
        llSugarDtjdbyClickView.setOnClickListener(null);
        llSugarDtjdbyClickView = null;
        llSugarZyfshtClickView.setOnClickListener(null);
        llSugarZyfshtClickView = null;
        llSugarJsysClickView.setOnClickListener(null);
        llSugarJsysClickView = null;
        // The rice rows are detached the same way; the order does not matter, since each pair
        // touches only its own view.
        llRiceYyClickView.setOnClickListener(null);
        llRiceYyClickView = null;
        llRiceJcyClickView.setOnClickListener(null);
        llRiceJcyClickView = null;
        llRiceWrjzbClickView.setOnClickListener(null);
        llRiceWrjzbClickView = null;
        llRiceZzszbClickView.setOnClickListener(null);
        llRiceZzszbClickView = null;
        llRiceFshtClickView.setOnClickListener(null);
        llRiceFshtClickView = null;
        llRiceFyhtClickView.setOnClickListener(null);
        llRiceFyhtClickView = null;
        llRiceDkltClickView.setOnClickListener(null);
        llRiceDkltClickView = null;
        llRiceJglyClickView.setOnClickListener(null);
        llRiceJglyClickView = null;
        llRiceLshgClickView.setOnClickListener(null);
        llRiceLshgClickView = null;
        llPlantOilTeaWrjzbClickView.setOnClickListener(null);
        llPlantOilTeaWrjzbClickView = null;
        llRiceJxpyClickView.setOnClickListener(null);
        llRiceJxpyClickView = null;
        llRiceBfspyClickView.setOnClickListener(null);
        llRiceBfspyClickView = null;
        // The click-only rows are cleared here too; the activity has no field for them, so this is
        // the only cleanup they need.
        llRiceStxgClickView.setOnClickListener(null);
        llRiceStxgClickView = null;
        llRiceJxhsfClickView.setOnClickListener(null);
        llRiceJxhsfClickView = null;
        llRiceSgClickView.setOnClickListener(null);
        llRiceSgClickView = null;
        llRiceWrjZhiboClickView.setOnClickListener(null);
        llRiceWrjZhiboClickView = null;
        llMechanizeDirectClickView.setOnClickListener(null);
        llMechanizeDirectClickView = null;
        llSugarZysjdkClickView.setOnClickListener(null);
        llSugarZysjdkClickView = null;
        llSugarBuildPfClickView.setOnClickListener(null);
        llSugarBuildPfClickView = null;
        llSugarBuildJsClickView.setOnClickListener(null);
        llSugarBuildJsClickView = null;
        llSugarBuildPdClickView.setOnClickListener(null);
        llSugarBuildPdClickView = null;
        llSugarBuildPlsdClickView.setOnClickListener(null);
        llSugarBuildPlsdClickView = null;
        llSugarBuildSgpcClickView.setOnClickListener(null);
        llSugarBuildSgpcClickView = null;
        llPlantOtherJgClickView.setOnClickListener(null);
        llPlantOtherJgClickView = null;
        llCornPlantOtherJgClickView.setOnClickListener(null);
        llCornPlantOtherJgClickView = null;
        llPlantOtherJzClickView.setOnClickListener(null);
        llPlantOtherJzClickView = null;
        llCornPlantOtherJzClickView.setOnClickListener(null);
        llCornPlantOtherJzClickView = null;
        llPlantOtherJfClickView.setOnClickListener(null);
        llPlantOtherJfClickView = null;
        llCornPlantOtherJfClickView.setOnClickListener(null);
        llCornPlantOtherJfClickView = null;
        llPlantOtherJsClickView.setOnClickListener(null);
        llPlantOtherJsClickView = null;
        llSoybeanFgdzClickView.setOnClickListener(null);
        llSoybeanFgdzClickView = null;
        llSoybeanPlantOtherJsClickView.setOnClickListener(null);
        llSoybeanPlantOtherJsClickView = null;
        llSoybeanPlantOtherJfClickView.setOnClickListener(null);
        llSoybeanPlantOtherJfClickView = null;
        llSoybeanPlantOtherJzClickView.setOnClickListener(null);
        llSoybeanPlantOtherJzClickView = null;
        llSoybeanPlantOtherJgClickView.setOnClickListener(null);
        llSoybeanPlantOtherJgClickView = null;
        llCornPlantOtherJsClickView.setOnClickListener(null);
        llCornPlantOtherJsClickView = null;
        llCornFyhtClickView.setOnClickListener(null);
        llCornFyhtClickView = null;
        llPlantOilseedJgClickView.setOnClickListener(null);
        llPlantOilseedJgClickView = null;
        llPlantOilseedMgkgzbClickView.setOnClickListener(null);
        llPlantOilseedMgkgzbClickView = null;
        llPlantOilseedJljbClickView.setOnClickListener(null);
        llPlantOilseedJljbClickView = null;
        llPlantOilseedJfClickView.setOnClickListener(null);
        llPlantOilseedJfClickView = null;
        llPlantOilseedJsClickView.setOnClickListener(null);
        llPlantOilseedJsClickView = null;
        llPlantOilseedWrjzhiboClickView.setOnClickListener(null);
        llPlantOilseedWrjzhiboClickView = null;
        llPlantMangoWrjzbClickView.setOnClickListener(null);
        llPlantMangoWrjzbClickView = null;
        llWheatFyhtClickView.setOnClickListener(null);
        llWheatFyhtClickView = null;
        llWheatPlantOtherJzClickView.setOnClickListener(null);
        llWheatPlantOtherJzClickView = null;
        llWheatOtherJfClickView.setOnClickListener(null);
        llWheatOtherJfClickView = null;
        // The last detach. After it, this object holds no views and no activity, and can be
        // dropped.
        llWheatOtherJsClickView.setOnClickListener(null);
        llWheatOtherJsClickView = null;
    }

    /**
     * Views given a listener in the constructor, kept only so that unbind can call
     * setOnClickListener(null) on them. Each is null before binding and after unbinding.
     */
    private View llSugarSgssClickView;
    private View llSugarFlgdClickView;
    private View llSugarXgClickView;
    private View llSugarKhClickView;

    private View llSugarLhzzClickView;
    private View llSugarZgptClickView;
    private View llSugarWrjzbClickView;
    private View llSugarZzszbClickView;
    private View llSugarHjbyClickView;
    private View llSugarLhjsClickView;
    private View llSugarGdjsClickView;
    private View llSugarGpjsClickView;
    private View llSugarDtjdbyClickView;
    private View llSugarZyfshtClickView;
    private View llSugarJsysClickView;

    /**
     * Click views for the rice rows whose activity fields are also set.
     */
    private View llRiceYyClickView;
    private View llRiceJcyClickView;
    private View llRiceWrjzbClickView;
    private View llRiceZzszbClickView;
    private View llRiceFshtClickView;
    private View llRiceFyhtClickView;
    private View llRiceDkltClickView;
    private View llRiceJglyClickView;
    private View llRiceLshgClickView;

    /**
     * These three pair with llOilTeaWrjzb, llRiceJxpy and llRiceBfspy on the activity.
     */
    private View llPlantOilTeaWrjzbClickView;
    private View llRiceJxpyClickView;
    private View llRiceBfspyClickView;

    /**
     * From here on, the click views of click-only rows, which have no matching activity field.
     */
    private View llRiceStxgClickView;
    private View llRiceJxhsfClickView;
    private View llRiceSgClickView;
    private View llRiceWrjZhiboClickView;
    private View llMechanizeDirectClickView;
    private View llSugarZysjdkClickView;
    private View llSugarBuildPfClickView;
    private View llSugarBuildJsClickView;
    private View llSugarBuildPdClickView;
    private View llSugarBuildPlsdClickView;
    private View llSugarBuildSgpcClickView;

    /**
     * Plant-other, corn, soybean, oilseed, mango and wheat click views, declared in the same order
     * as they are bound.
     */
    private View llPlantOtherJgClickView;
    private View llCornPlantOtherJgClickView;
    private View llPlantOtherJzClickView;
    private View llCornPlantOtherJzClickView;
    private View llPlantOtherJfClickView;
    private View llCornPlantOtherJfClickView;
    private View llPlantOtherJsClickView;
    private View llSoybeanFgdzClickView;
    private View llSoybeanPlantOtherJsClickView;
    private View llSoybeanPlantOtherJfClickView;
    private View llSoybeanPlantOtherJzClickView;
    private View llSoybeanPlantOtherJgClickView;
    private View llCornPlantOtherJsClickView;
    private View llCornFyhtClickView;
    private View llPlantOilseedJgClickView;
    private View llPlantOilseedMgkgzbClickView;
    private View llPlantOilseedJljbClickView;
    private View llPlantOilseedJfClickView;
    private View llPlantOilseedJsClickView;
    private View llPlantOilseedWrjzhiboClickView;
    private View llPlantMangoWrjzbClickView;
    private View llWheatFyhtClickView;
    private View llWheatPlantOtherJzClickView;
    private View llWheatOtherJfClickView;
    private View llWheatOtherJsClickView;

}
