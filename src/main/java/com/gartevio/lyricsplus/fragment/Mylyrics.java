/*
 * Manages lyrics the user writes: lists them from Dbhelper, offers a form for creating and
 * editing, searches them, and gives each row a popup with edit, delete, QR code and an
 * online-submit option. data is the same list object the adapter reads. Each refresh clears and
 * refills it, then notifies the adapter, rather than assigning a new list. The form is
 * add_container with its title and body fields. btnAdd and btnEdit take turns as its save button,
 * and id_for_update carries the edited row from the popup to btnEdit. After each change,
 * isHasMyLyrics shows or hides the empty-list placeholder.
 */
package com.gartevio.lyricsplus.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.zxing.WriterException;
import com.gartevio.lyricsplus.R;
import com.gartevio.lyricsplus.Viewlyrics;
import com.gartevio.lyricsplus.adapter.Adapter_mylryics;
import com.gartevio.lyricsplus.db.Dbhelper;
import com.gartevio.lyricsplus.model.Model_lyrics;
import com.gartevio.lyricsplus.util.Util;

import java.util.ArrayList;
import java.util.List;

public class Mylyrics extends Fragment implements Adapter_mylryics.ItemClickCallback {
    FloatingActionButton btnAdd, btnEdit;
    /**
     * add_container is the create/edit form; isEmpty is the placeholder shown when data has no
     * rows.
     */
    RelativeLayout add_container, ShowLyrics, isEmpty;
    EditText create_title, create_body;
    Adapter_mylryics adapter_mylyrics;
    List<Model_lyrics> data;
    RecyclerView recView;
    Dbhelper dbhelper;
    /**
     * Set by the popup's Edit option and passed to updateCustom when btnEdit saves.
     */
    private String id_for_update;
    private PopupMenu popupMenu;
    TextView txtEmpty,addFavPrompt;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.create, container, false);

        data = new ArrayList<>();
        addFavPrompt = (TextView) v.findViewById(R.id.addFavPrompt);
        btnAdd = (FloatingActionButton) v.findViewById(R.id.btnAdd);
        btnEdit = (FloatingActionButton) v.findViewById(R.id.btnEdit);
        isEmpty = (RelativeLayout) v.findViewById(R.id.isEmpty);
        txtEmpty = (TextView) v.findViewById(R.id.txtEmpty);
        create_title = (EditText) v.findViewById(R.id.create_title);
        create_body = (EditText) v.findViewById(R.id.create_body);
        add_container = (RelativeLayout) v.findViewById(R.id.add_container);
        popupMenu = new PopupMenu(getActivity(), v);

        dbhelper = new Dbhelper(getActivity());

        recView = (RecyclerView) v.findViewById(R.id.recView);
        recView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recView.setHasFixedSize(true);
        // This list instance is handed to the adapter. Later refreshes mutate it in place so the
        // adapter keeps seeing the current rows.
        data = dbhelper.getLyricsCustom("");
        adapter_mylyrics = new Adapter_mylryics(getActivity(), data);
        recView.setAdapter(adapter_mylyrics);
        adapter_mylyrics.setItemClickCallback(this);


        // A tap always shows the form and the save icon. With both fields filled it saves;
        // otherwise it only toasts. So the first tap on an empty form also shows the missing-title
        // toast.
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_container.setVisibility(View.VISIBLE);
                btnAdd.setImageResource(R.drawable.save);
                // The title is checked before the body, so only one toast appears even when both
                // are empty.
                if (create_title.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "Please provide Song Title", Toast.LENGTH_SHORT).show();
                } else if (create_body.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "Content is empty", Toast.LENGTH_SHORT).show();
                } else {
                    // addLyrics takes the values as an array in the order title, body.
                    dbhelper.addLyrics(new String[]{create_title.getText().toString(), create_body.getText().toString()});
                    hideCreateContainer();
                    // Reloads the full list with an empty query, the same way the collapse handler
                    // does.
                    data.clear();
                    data.addAll(dbhelper.getLyricsCustom(""));
                    adapter_mylyrics.notifyDataSetChanged();
                    btnAdd.setImageResource(R.drawable.add);
                    isHasMyLyrics();
                }
            }
        });
        // Visible only after the popup's Edit option. It saves over the row chosen there.
        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (create_title.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "Please provide Song Title", Toast.LENGTH_SHORT).show();
                } else if (create_body.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "Content is empty", Toast.LENGTH_SHORT).show();
                } else {
                    // updateCustom takes title, body and then the row id chosen in the popup.
                    dbhelper.updateCustom(new String[]{create_title.getText().toString(), create_body.getText().toString(), id_for_update});
                    hideCreateContainer();
                    data.clear();
                    data.addAll(dbhelper.getLyricsCustom(""));
                    adapter_mylyrics.notifyDataSetChanged();
                    // Swaps the buttons back so the next form use is a create.
                    btnEdit.setVisibility(View.GONE);
                    btnAdd.setVisibility(View.VISIBLE);
                    isHasMyLyrics();
                }

            }
        });
        // Sets the placeholder for the initial load.
        isHasMyLyrics();
        return v;
    }

    /**
     * Shows the placeholder for any empty data, including a search with no matches, which displays
     * the same prompt text.
     */
    public void isHasMyLyrics() {
        if (data.size() <= 0) {
            isEmpty.setVisibility(View.VISIBLE);
            txtEmpty.setText("Add your own lyrics here or songs not available in the app by tapping the floating circled button below.");
        } else {
            isEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.home, menu);
        super.onCreateOptionsMenu(menu, inflater);

        final MenuItem menuItem = menu.findItem(R.id.action_search);

        MenuItemCompat.setOnActionExpandListener(menuItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        // Each non-empty change re-queries the database with the text. An empty
                        // query is skipped, so the previous results stay until the search
                        // collapses.
                        if (!newText.equals("")) {
                            data.clear();
                            data.addAll(dbhelper.getLyricsCustom(newText));
                            adapter_mylyrics.notifyDataSetChanged();
                            isHasMyLyrics();
                        }
                        return false;
                    }
                });
                // The close button collapses the search view
                ImageView img = (ImageView) searchView.findViewById(R.id.search_close_btn);
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MenuItemCompat.collapseActionView(item);
                    }
                });
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Restores the full list and placeholder state when the search closes.
                data.clear();
                data.addAll(dbhelper.getLyricsCustom(""));
                adapter_mylyrics.notifyDataSetChanged();
                isHasMyLyrics();
                return true;
            }
        });
    }

    @Override
    public void primaryClick(int position) {
        // Reads data at the position, which holds search results while a search is active, so the
        // tapped row is what opens.
        Intent intent = new Intent(getActivity(), Viewlyrics.class);
        intent.putExtra("title", data.get(position).getTitle());
        intent.putExtra("id", data.get(position).getContent_id());
        startActivity(intent);
    }

    @Override
    public void onOptionClick(View v, int position) {
        openOptionMenu(v, position);
    }

    /**
     * Returns whether the press was used to close the form, so a caller can tell if it should do
     * its own back handling.
     */
    public boolean onBackPressed() {
        boolean result = false;
        // Runs only while the form is visible. It resets the buttons and closes the form.
        if (add_container.getVisibility() == View.VISIBLE) {
            hideCreateContainer();
            btnAdd.setImageResource(R.drawable.add);
            btnAdd.setVisibility(View.VISIBLE);
            btnEdit.setVisibility(View.GONE);
            result = true;
        }
        return result;
    }

    /**
     * INVISIBLE hides the form but keeps its layout space. The fields are emptied so the next
     * create starts blank.
     */
    public void hideCreateContainer() {
        create_title.setText("");
        create_body.setText("");
        add_container.setVisibility(View.INVISIBLE);
    }

    public void openOptionMenu(View v, final int position) {
        // A new popup is built for each tap and bound to the tapped row's position.
        PopupMenu popup = new PopupMenu(v.getContext(), v);
        popup.getMenuInflater().inflate(R.menu.popup, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Options are matched by their displayed titles, so changing a title in the popup
                // menu resource changes which branch runs.
                if (item.getTitle().equals("Edit")) {
                    btnAdd.setVisibility(View.GONE);
                    btnEdit.setVisibility(View.VISIBLE);
                    add_container.setVisibility(View.VISIBLE);
                    create_title.setText(data.get(position).getTitle());
                    // The body is read from index 1 of the list getLyricsby_id returns for the
                    // row's content id.
                    create_body.setText(dbhelper.getLyricsby_id(data.get(position).getContent_id()).get(1));
                    id_for_update = data.get(position).getContent_id();
                } else if (item.getTitle().equals("Submit Online")) {
                    new MaterialDialog.Builder(getActivity())
                            .title("Available soon")
                            .positiveText("got it")
                            .show();
                } else if (item.getTitle().equals("Delete")) {
                    // Deletes by content id and removes the same position from data, so the list
                    // stays aligned without a reload.
                    dbhelper.deleteLyrics(data.get(position).getContent_id());
                    data.remove(position);
                    adapter_mylyrics.notifyDataSetChanged();
                    isHasMyLyrics();
                } else if (item.getTitle().equals("Generate QR Code")) {
                    // Builds the QR payload. For title Hymn and body la la it reads
                    // {"title":"Hymn","body":"la la"}.
                    StringBuilder token = new StringBuilder();
                    token.append("{")
                            .append('"').append("title").append('"')
                            .append(":")
                            .append('"').append(data.get(position).getTitle()).append('"');
                    token.append(",")
                            .append('"').append("body").append('"')
                            .append(":")
                            .append('"').append(dbhelper.getLyricsby_id(data.get(position).getContent_id()).get(1)).append('"')
                            .append("}");
                    View qrView = getActivity().getLayoutInflater().inflate(R.layout.qr, null);
                    ImageView qr = (ImageView) qrView.findViewById(R.id.img_qr);
                    // A WriterException from Util.generateQr is caught, and the "Data is too big."
                    // dialog is shown instead of the QR dialog.
                    try {
                        qr.setImageBitmap(Util.generateQr(String.valueOf(token)));
                        new MaterialDialog.Builder(getActivity())
                                .title("Scan QR Code to copy")
                                .customView(qrView, false)
                                .positiveText("ok")
                                .show();
                    } catch (WriterException e) {
                        e.printStackTrace();
                        new MaterialDialog.Builder(getActivity())
                                .title("Ops!")
                                .content("Data is too big.")
                                .positiveText("OK")
                                .show();
                    }
                }
                // Returns false for every option.
                return false;
            }
        });
        popup.show();

    }

}
