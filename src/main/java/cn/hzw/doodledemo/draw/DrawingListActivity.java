/*
 * Shows a two-column grid of drawing entries, each pairing a thumbnail file name and drawable with
 * a raw-resource Uri, a count and an ascending int array. onCreate builds the whole catalogue in
 * code in a fixed order. It then shows or hides the empty-data label from the list size and hands
 * drawingItems to DrawingAdapter for the RecyclerView. Leaving through the system back key or the
 * ivBack view both go through onBackPressed, so CacheManager.clearCache runs and the reverse slide
 * animation plays on either path.
 */
package cn.hzw.doodledemo.draw;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wh.miaohuisky.R;

import base.BaseActivity;
import drawing.DrawingAdapter;
import drawing.DrawingItem;
import drawing.UriUtils;

import java.util.ArrayList;

/**
 * All content is built in onCreate; nothing is read from or written to savedInstanceState beyond
 * what the superclass does.
 */
public class DrawingListActivity extends BaseActivity {
    /**
     * The reference is final, so the same list object lives for the whole activity and is the one
     * handed to DrawingAdapter; changes made to it after onCreate are not seen by the grid until
     * the adapter is notified.
     */
    public final ArrayList<DrawingItem> drawingItems = new ArrayList<>();
    /**
     * Assigned in onCreate from R.id.rvDrawList after setContentView, so it is null before that
     * point and must not be used earlier.
     */
    public RecyclerView recyclerView;

    /**
     * super.onBackPressed is not called; finish is called directly instead, with the cache cleared
     * first.
     */
    @Override
    public void onBackPressed() {
        // Runs before finish on both exit paths, the system back key and the ivBack click
        // listener, which calls this method.
        CacheManager.clearCache();
        finish();
        // Called right after finish so this pair replaces the default exit transition; it mirrors
        // the right-to-left pair set on entry in onCreate.
        overridePendingTransition(R.anim.activity_slide_from_left, R.anim.activity_slide_to_right);
    }

    /**
     * Builds the screen in one pass: entry transition, layout, grid manager, list contents, empty
     * label, adapter and back handler. View lookups only work after setContentView has run.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Placed at the start of onCreate so the slide-in pair applies to this activity's opening
        // transition.
        overridePendingTransition(R.anim.activity_slide_from_right, R.anim.activity_slide_to_left);
        setContentView(R.layout.activity_drawinglist);
        recyclerView = findViewById(R.id.rvDrawList);
        // With a span count of 2, items fill each row left to right: indices 0 and 1 share the
        // first row, 2 and 3 the second, and the 51 entries added below take 26 rows, the last
        // holding one item.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        // Empties the list first so it holds only the entries added below, with nothing left over
        // from before.
        drawingItems.clear();
        drawingItems.add(new DrawingItem("aeroplane_thumbnail.webp", R.drawable.aeroplane_thumbnail,
                UriUtils.getResourceUri(this, new StringBuilder("android.resource://"), "/", R.raw.aeroplane)
                , 12, new int[]{12000, 18500, 23500, 30000, 33500, 40000, 42000, 44000, 47000, 49000, 56500, 68000}));
        // Each call gets a new StringBuilder, so no builder object is shared between entries. Here
        // the count 7 matches the seven values in the array.
        drawingItems.add(new DrawingItem("baglo_thumbnail.webp", R.drawable.baglo_thumbnail,
                UriUtils.getResourceUri(this, new StringBuilder("android.resource://"), "/", R.raw.bagli)
                , 7, new int[]{1500, 11000, 15500, 21500, 26500, 30500, 41300}));
        // The order of these add calls fixes each entry's index in drawingItems, the list
        // DrawingAdapter receives; this one is index 2, the left cell of the grid's second row.
        drawingItems.add(new DrawingItem("banana_thumbnail.webp", R.drawable.banana_thumbnail,
                UriUtils.getResourceUri(this, new StringBuilder("android.resource://"), "/", R.raw.banananana)
                , 12, new int[]{16000, 22500, 30000, 32000, 34000, 37500, 40000, 42000, 44500, 47000, 50000, 59000}));
        drawingItems.add(new DrawingItem("bear_thumbnail.webp", R.drawable.bear_thumbnail,
                UriUtils.getResourceUri(this, new StringBuilder("android.resource://"), "/", R.raw.bear)
                , 7, new int[]{5000, 11000, 23000, 34500, 38800, 42000, 53000}));
        drawingItems.add(new DrawingItem("bear2_thumbnail.webp", R.drawable.bear2_thumbnail,
                UriUtils.getResourceUri(this, new StringBuilder("android.resource://"), "/", R.raw.bear2)
                , 7, new int[]{17000, 20000, 23500, 27500, 29000, 31000, 36500}));
        drawingItems.add(new DrawingItem("bird_thumbnail.webp", R.drawable.bird_thumbnail,
                UriUtils.getResourceUri(this, new StringBuilder("android.resource://"), "/", R.raw.bird)
                , 6, new int[]{4000, 12500, 18500, 22000, 27500, 34000}));
        drawingItems.add(new DrawingItem("dove_thumbnail.webp", R.drawable.dove_thumbnail,
                UriUtils.getResourceUri(this, new StringBuilder("android.resource://"), "/", R.raw.bird2)
                , 12, new int[]{6000, 12000, 17000, 23000, 25000, 28000, 35000, 39000, 47000, 55000, 62000, 68000}));
        drawingItems.add(new DrawingItem("boy_thumbnail.webp", R.drawable.boy_thumbnail,
                UriUtils.getResourceUri(this, new StringBuilder("android.resource://"), "/", R.raw.boy)
                , 7, new int[]{4000, 14500, 18500, 23300, 28000, 36000, 43000}));
        drawingItems.add(new DrawingItem("bug_thumbnail.webp", R.drawable.bug_thumbnail,
                UriUtils.getResourceUri(this, new StringBuilder("android.resource://"), "/", R.raw.bug)
                , 11, new int[]{5000, 12500, 15500, 18500, 22000, 25200, 28000, 32000, 37000, 41000, 44000}));
        drawingItems.add(new DrawingItem("bus_thumbnail.webp", R.drawable.bus_thumbnail,
                UriUtils.getResourceUri(this, new StringBuilder("android.resource://"), "/", R.raw.bus)
                , 10, new int[]{7000, 10000, 14500, 20500, 23100, 36500, 41000, 50000, 58700, 70300}));
        // Index 10, with count 3 and the values 8000, 16000 and 29400; it shares the smallest
        // count in the list with the snake entry added a few lines below.
        drawingItems.add(new DrawingItem("candle_thumbnail.webp", R.drawable.candle_thumbnail,
                UriUtils.getResourceUri(this, new StringBuilder("android.resource://"), "/", R.raw.candle)
                , 3, new int[]{8000, 16000, 29400}));
        drawingItems.add(new DrawingItem("car_thumbnail.webp", R.drawable.car_thumbnail,
                UriUtils.getResourceUri(this, new StringBuilder("android.resource://"), "/", R.raw.car)
                , 10, new int[]{7000, 10500, 17000, 26000, 29000, 33800, 37700, 43500, 48500, 53000}));
        // The file name string and the drawable id are separate arguments, so the name passed here
        // is not derived from the id; each must be set on its own when an entry is edited.
        drawingItems.add(new DrawingItem("cat2_thumbnail.webp", R.drawable.cat_thumbnail,
                UriUtils.getResourceUri(this, new StringBuilder("android.resource://"), "/", R.raw.cat)
        , 7, new int[]{7000, 14000, 18500, 23000, 46000, 48500, 54000}));
        drawingItems.add(new DrawingItem("cat2_thumbnail.webp", R.drawable.cat2_thumbnail,
                UriUtils.getResourceUri(this, new StringBuilder("android.resource://"), "/", R.raw.cat2)
                , 12, new int[]{10000, 15800, 24800, 34500, 40500, 51000, 54500, 60000, 64000, 78000, 87000, 93000}));
        // Index 14, count 3, array 14000, 17000 and 22000, the shortest array alongside the candle
        // entry.
        drawingItems.add(new DrawingItem("snake_thumbnail.webp", R.drawable.snake_thumbnail,
                UriUtils.getResourceUri(this, new StringBuilder("android.resource://"), "/", R.raw.cobra)
                , 3, new int[]{14000, 17000, 22000}));
        drawingItems.add(new DrawingItem("comb_thumbnail.webp", R.drawable.comb_thumbnail,
                UriUtils.getResourceUri(this, new StringBuilder("android.resource://"), "/", R.raw.comb)
                , 9, new int[]{8000, 19500, 24500, 29000, 33200, 38000, 42500, 46500, 51000}));
        drawingItems.add(new DrawingItem("dear_thumbnail.webp", R.drawable.dear_thumbnail,
                UriUtils.getResourceUri(this, new StringBuilder("android.resource://"), "/", R.raw.dear)
                , 10, new int[]{10500, 18000, 20500, 23500, 26000, 29500, 44000, 49000, 54500, 68000}));
        drawingItems.add(new DrawingItem("deer_thumbnail.webp", R.drawable.deer_thumbnail,
                UriUtils.getResourceUri(this, new StringBuilder("android.resource://"), "/", R.raw.deer)
                , 9, new int[]{4200, 8500, 14700, 22000, 33000, 44000, 70100, 73000, 73700}));
        drawingItems.add(new DrawingItem("dinosaur_thumbnail.webp", R.drawable.dinosaur_thumbnail,
                UriUtils.getResourceUri(this, new StringBuilder("android.resource://"), "/", R.raw.dinosaur)
                , 8, new int[]{9500, 12000, 16500, 18500, 20500, 22700, 30500, 36000}));
        drawingItems.add(new DrawingItem("dinosaur2_thumbnail.webp", R.drawable.dinosaur2_thumbnail,
                UriUtils.getResourceUri(this, new StringBuilder("android.resource://"), "/", R.raw.dinosaur2)
                , 9, new int[]{4000, 12000, 17200, 23500, 27500, 30500, 34400, 40000, 47000}));
        drawingItems.add(new DrawingItem("dog_thumbnail.webp", R.drawable.dog_thumbnail,
                UriUtils.getResourceUri(this, new StringBuilder("android.resource://"), "/", R.raw.dog)
                , 9, new int[]{4000, 7500, 11000, 13500, 17000, 22800, 29000, 35500, 42000}));
        drawingItems.add(new DrawingItem("dolphine_thumbnail.webp", R.drawable.dolphine_thumbnail,
                UriUtils.getResourceUri(this, new StringBuilder("android.resource://"), "/", R.raw.dolphine)
                , 12, new int[]{5000, 8000, 11000, 14000, 19500, 22500, 25500, 27500, 30000, 34500, 37500, 40000}));
        drawingItems.add(new DrawingItem("dragonfly_thumbnail.webp", R.drawable.dragonfly_thumbnail,
                UriUtils.getResourceUri(this, new StringBuilder("android.resource://"), "/", R.raw.dragonfly)
                , 9, new int[]{5500, 12800, 16500, 25400, 28500, 37500, 41300, 46500, 56000}));
        drawingItems.add(new DrawingItem("duck_thumbnail.webp", R.drawable.duck_thumbnail,
                UriUtils.getResourceUri(this, new StringBuilder("android.resource://"), "/", R.raw.duck)
                , 8, new int[]{3500, 6500, 11000, 15000, 22000, 26500, 32000, 40000}));
        drawingItems.add(new DrawingItem("elephant_thumbnail.webp", R.drawable.elephant_thumbnail,
                UriUtils.getResourceUri(this, new StringBuilder("android.resource://"), "/", R.raw.elephant)
                , 10, new int[]{9500, 16000, 21500, 27500, 33000, 41200, 46500, 51200, 58000, 70500}));
        drawingItems.add(new DrawingItem("fish_thumbnail.webp", R.drawable.fish_thumbnail,
                UriUtils.getResourceUri(this, new StringBuilder("android.resource://"), "/", R.raw.fish)
                , 6, new int[]{6000, 8500, 12400, 17500, 20000, 25000}));
        // As with the cat entries above, the name string, drawable id and raw id are three
        // independent arguments; changing one does not change the others.
        drawingItems.add(new DrawingItem("flower2_thumbnail.webp", R.drawable.flower2_thumbnail,
                UriUtils.getResourceUri(this, new StringBuilder("android.resource://"), "/", R.raw.flower)
                , 8, new int[]{15000, 24500, 38400, 42000, 49500, 58000, 61500, 70000}));
        // Count 14 here matches fourteen values, from 4000 up to 81000.
        drawingItems.add(new DrawingItem("flower2_thumbnail.webp", R.drawable.flower_thumbnail,
                UriUtils.getResourceUri(this, new StringBuilder("android.resource://"), "/", R.raw.flower2)
                , 14, new int[]{4000, 7500, 14000, 19500, 25500, 30500, 36500, 41500, 47200, 53000, 58000, 63000, 68500, 81000}));
        drawingItems.add(new DrawingItem("frog_thumbnail.webp", R.drawable.frog_thumbnail,
                UriUtils.getResourceUri(this, new StringBuilder("android.resource://"), "/", R.raw.frog)
                , 5, new int[]{16000, 30000, 35000, 40000, 50000}));
        drawingItems.add(new DrawingItem("garlic_thumbnail.webp", R.drawable.garlic_thumbnail,
                UriUtils.getResourceUri(this, new StringBuilder("android.resource://"), "/", R.raw.garlic)
                , 9, new int[]{15500, 18100, 22000, 28500, 31000, 33500, 35500, 38000, 39500}));
        drawingItems.add(new DrawingItem("giraffe_thumbnail.webp", R.drawable.giraffe_thumbnail,
                UriUtils.getResourceUri(this, new StringBuilder("android.resource://"), "/", R.raw.giraffe)
                , 12, new int[]{5000, 10800, 15000, 19800, 25500, 32100, 37000, 42000, 51500, 68000, 72800, 75000}));
        // Count 18 matches the eighteen values from 10000 to 63000, the second longest array in
        // the list after the last entry.
        drawingItems.add(new DrawingItem("guava_thumbnail.webp", R.drawable.guava_thumbnail,
                UriUtils.getResourceUri(this, new StringBuilder("android.resource://"), "/", R.raw.guava)
                , 18, new int[]{10000, 13000, 16000, 20000, 23000, 27800, 33000, 34800, 38000, 40500, 43000, 45500, 47500, 50000, 52500, 56000, 60000, 63000}));
        drawingItems.add(new DrawingItem("gun_thumbnail.webp", R.drawable.gun_thumbnail,
                UriUtils.getResourceUri(this, new StringBuilder("android.resource://"), "/", R.raw.gun)
                , 10, new int[]{5000, 10500, 16000, 18500, 23000, 25500, 28000, 30500, 35000, 42000}));
        drawingItems.add(new DrawingItem("lizard_thumbnail.webp", R.drawable.lizard_thumbnail,
                UriUtils.getResourceUri(this, new StringBuilder("android.resource://"), "/", R.raw.kachindo)
                , 5, new int[]{3500, 12000, 17000, 21500, 29000}));
        drawingItems.add(new DrawingItem("lion_thumbnail.webp", R.drawable.lion_thumbnail,
                UriUtils.getResourceUri(this, new StringBuilder("android.resource://"), "/", R.raw.lion)
                , 13, new int[]{4000, 18000, 24000, 28000, 32000, 36000, 48100, 51000, 55000, 61500, 68000, 77000, 84000}));
        drawingItems.add(new DrawingItem("mushroom_thumbnail.webp", R.drawable.mushroom_thumbnail,
                UriUtils.getResourceUri(this, new StringBuilder("android.resource://"), "/", R.raw.mushroom)
                , 14, new int[]{4000, 10000, 15500, 17500, 19000, 21000, 23000, 25000, 32000, 36000, 38000, 40000, 48000, 55000}));
        drawingItems.add(new DrawingItem("penguin_thumbnail.webp", R.drawable.penguin_thumbnail,
                UriUtils.getResourceUri(this, new StringBuilder("android.resource://"), "/", R.raw.penguin)
                , 8, new int[]{10000, 12500, 15500, 20500, 25500, 30000, 33000, 36500}));
        drawingItems.add(new DrawingItem("pig_thumbnail.webp", R.drawable.pig_thumbnail,
                UriUtils.getResourceUri(this, new StringBuilder("android.resource://"), "/", R.raw.pig)
                , 12, new int[]{2500, 9000, 12000, 16700, 22500, 26000, 30700, 35000, 40500, 44000, 45600, 53000}));
        // Holds the largest values in the list, 100200 and 101000, well within the range of int;
        // count 13 matches its thirteen values.
        drawingItems.add(new DrawingItem("playingboy_thumbnail.webp", R.drawable.playingboy_thumbnail,
                UriUtils.getResourceUri(this, new StringBuilder("android.resource://"), "/", R.raw.playing)
                , 13, new int[]{6500, 11000, 16000, 20800, 25000, 29000, 33000, 45800, 53500, 61500, 72900, 100200, 101000}));
        drawingItems.add(new DrawingItem("rabbit_thumbnail.webp", R.drawable.rabbit_thumbnail,
                UriUtils.getResourceUri(this, new StringBuilder("android.resource://"), "/", R.raw.rabbit)
                , 6, new int[]{4000, 6200, 7600, 11000, 12500, 17500}));
        drawingItems.add(new DrawingItem("raccoon_thumbnail.webp", R.drawable.raccoon_thumbnail,
                UriUtils.getResourceUri(this, new StringBuilder("android.resource://"), "/", R.raw.raccoon)
                , 6, new int[]{4000, 14000, 16000, 19800, 25500, 32000}));
        drawingItems.add(new DrawingItem("rocket_thumbnail.webp", R.drawable.rocket_thumbnail,
                UriUtils.getResourceUri(this, new StringBuilder("android.resource://"), "/", R.raw.rocket)
                , 10, new int[]{9000, 11000, 13500, 18000, 25000, 30000, 34000, 38000, 44000, 67000}));
        drawingItems.add(new DrawingItem("snowman_thumbnail.webp", R.drawable.snowman_thumbnail,
                UriUtils.getResourceUri(this, new StringBuilder("android.resource://"), "/", R.raw.snowman)
                , 8, new int[]{3000, 11100, 16000, 25500, 30000, 37100, 54900, 64000}));
        drawingItems.add(new DrawingItem("spaceship_thumbnail.webp", R.drawable.spaceship_thumbnail,
                UriUtils.getResourceUri(this, new StringBuilder("android.resource://"), "/", R.raw.space)
                , 12, new int[]{9500, 19000, 23000, 37000, 39500, 41500, 44000, 46000, 48500, 59000, 63500, 69000}));
        drawingItems.add(new DrawingItem("squirrel_thumbnail.webp", R.drawable.squirrel_thumbnail,
                UriUtils.getResourceUri(this, new StringBuilder("android.resource://"), "/", R.raw.squirrel)
                , 12, new int[]{5000, 7000, 8500, 11500, 14000, 18500, 23100, 27000, 31000, 33000, 37000, 41000}));
        drawingItems.add(new DrawingItem("teddy_thumbnail.webp", R.drawable.teddy_thumbnail,
                UriUtils.getResourceUri(this, new StringBuilder("android.resource://"), "/", R.raw.tedddy)
                , 12, new int[]{6000, 11000, 16000, 23000, 26000, 29800, 33000, 34000, 39000, 41500, 43500, 49000}));
        drawingItems.add(new DrawingItem("tomato_thumbnail.webp", R.drawable.tomato_thumbnail,
                UriUtils.getResourceUri(this, new StringBuilder("android.resource://"), "/", R.raw.tomato)
                , 7, new int[]{12500, 23000, 28000, 30000, 33500, 42000, 53000}));
        drawingItems.add(new DrawingItem("tractor_thumbnail.webp", R.drawable.tractor_thumbnail,
                UriUtils.getResourceUri(this, new StringBuilder("android.resource://"), "/", R.raw.tractor)
                , 11, new int[]{8500, 15000, 24000, 25500, 29500, 34300, 37000, 39000, 41500, 47000, 57000}));
        // Index 48, so it sits in the left cell of the 25th row; count 14 matches its fourteen
        // values from 2800 to 88000.
        drawingItems.add(new DrawingItem("train_thumbnail.webp", R.drawable.train_thumbnail,
                UriUtils.getResourceUri(this, new StringBuilder("android.resource://"), "/", R.raw.train)
                , 14, new int[]{2800, 10100, 18800, 27000, 34000, 38000, 42500, 44500, 51000, 57000, 64700, 73200, 76800, 88000}));
        drawingItems.add(new DrawingItem("tree_thumbnail.webp", R.drawable.tree_thumbnail,
                UriUtils.getResourceUri(this, new StringBuilder("android.resource://"), "/", R.raw.tree)
                , 4, new int[]{18000, 37000, 54500, 64000}));
        // Last and longest entry, index 50, with count 20 matching twenty values from 10000 to
        // 61500. As the 51st item it sits alone in the left cell of the 26th row.
        drawingItems.add(new DrawingItem("tree2_thumbnail.webp", R.drawable.tree2_thumbnail,
                UriUtils.getResourceUri(this, new StringBuilder("android.resource://"), "/", R.raw.tree2)
                , 20, new int[]{10000, 16000, 21000, 23000, 25000, 27000, 29000, 30200, 32500, 34000, 36000, 38100, 40000, 42000, 44000, 46000, 49000, 51000, 56000, 61500}));
        // All 51 entries above are added unconditionally, so the list is never empty here and
        // tvNoData is set to GONE. It becomes VISIBLE only if every add call is removed.
        findViewById(R.id.tvNoData).setVisibility(drawingItems.size() == 0 ? View.VISIBLE : View.GONE);
        // The adapter receives this activity and the same list object held in drawingItems, not a
        // copy made here; it is created only after the list is fully filled.
        DrawingAdapter adapter = new DrawingAdapter(this, drawingItems);
        recyclerView.setAdapter(adapter);
        // Routes the on-screen back view through onBackPressed, so it clears the cache and plays
        // the same exit animation as the system back key.
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
