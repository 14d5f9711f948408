/*
 * Generic RecyclerView adapter that keeps a list of items, inflates one row layout per item and
 * leaves binding to holder subclasses. Each list edit, whether add, remove, move, replace, drag or
 * swipe, updates the list, sends the matching change notification and then calls the onDataChanged
 * hook. Drag and swipe are wired through ItemTouchHelperCallBack once setItemTouchHelper gets a
 * RecyclerView. Holders share the adapter's record of which row's ExpandableLayout is open, so
 * opening one row can close the one opened before.
 */
package com.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.base.view.ExpandableLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseAdapter<T extends BaseAdapter.BaseHolder, D>
    extends RecyclerView.Adapter<BaseAdapter.BaseHolder> implements ItemTouchHelperAdapter {

  /**
   * Position of the row whose layout is open, or -1 when none is; onItemMove shifts it, and
   * holders read and set it.
   */
  private int positionExpan = -1;
  private List<D> listData;
  /**
   * Layout of the open row, kept so that another row can collapse it.
   */
  private ExpandableLayout expandableLayoutSave;
    protected ItemTouchHelper itemTouchHelper;
    private RecyclerView recyclerView;
    private ItemTouchHelperCallBack itemTouch;

    /**
     * A null list becomes an empty ArrayList; a non-null list is kept as the same object, so
     * changes made to it elsewhere reach the adapter without any notification.
     */
    public BaseAdapter(List<D> listData) {
        if (listData == null) this.listData = new ArrayList<>();
        else this.listData = listData;
    onDataChanged();
  }
    public void setItemTouchHelper(RecyclerView recyclerView) {
        if (recyclerView == null) return ;
        this.recyclerView = recyclerView;
        itemTouch = new ItemTouchHelperCallBack(this);
        itemTouchHelper = new ItemTouchHelper(itemTouch);
        itemTouchHelper.attachToRecyclerView(recyclerView);

    }
    @Override public boolean isLongPressDragEnabled() {
        // Drag and swipe stay off until setItemTouchHelper has received a non-null RecyclerView.
        return recyclerView != null;
    }

    @Override public boolean isItemViewSwipeEnabled() {
        return recyclerView != null;
    }
    protected void startDrag(BaseHolder holder) {
        if (itemTouchHelper == null) return;
        itemTouchHelper.startDrag(holder);
    }
    @Override public void onItemDismiss(int position) {
        removeData(position);
    }

    @Override public void onItemMove(int fromPosition, int toPosition) {
        // Adjacent swaps carry the item one step at a time, so the rows in between shift by one;
        // moving 1 to 3 turns [A,B,C,D] into [A,C,D,B].
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(getListData(), i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(getListData(), i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
        // The open row moves with its data, and the moved rows rebind so that their holders store
        // their new positions; the payload keeps the dragged holder in place.
        int first = Math.min(fromPosition, toPosition);
        int last = Math.max(fromPosition, toPosition);
        // For example, moving 2 to 5 while row 4 is open makes it 3, since rows 3 to 5 each moved
        // up one; an open row outside the range keeps its number.
        if (positionExpan == fromPosition) positionExpan = toPosition;
        else if (positionExpan >= first && positionExpan <= last) positionExpan += fromPosition < toPosition ? -1 : 1;
        notifyItemRangeChanged(first, last - first + 1, "position");
        onDataChanged();
    }

    protected void onDataChanged(){}

  public List<D> getListData() {
    return listData;
  }

  @Override public T onCreateViewHolder(ViewGroup parent, int viewType) {
    return onCreatView(LayoutInflater.from(parent.getContext()).inflate(getItemLayout(), parent, false));
  }

  protected abstract T onCreatView(View view);

  protected D getData(int position) {
    return listData.get(position);
  }

  @Override public void onBindViewHolder(BaseAdapter.BaseHolder holder, int position) {
    holder.setPosition(position);
    holder.setViewExpan(null);
    holder.bindData(position);
  }

  protected abstract int getItemLayout();

  public void setListData(List<D> listData) {
    if (listData == null) this.listData = new ArrayList<>();
    else this.listData = listData;
    notifyDataSetChanged();
    onDataChanged();
  }

  public void addData(int position, D data) {
    // Any other position, such as -1 or the current size, appends; with three items, position 3
    // inserts at index 3.
    if (position >= 0 && position < listData.size()) {
      listData.add(position, data);
      notifyItemInserted(position);
    } else {
      listData.add(data);
      notifyItemInserted(listData.size() - 1);
    }
    onDataChanged();
  }

  public void removeData(int position) {
    if (position < 0 || position >= listData.size()) return;
    listData.remove(position);
    notifyItemRemoved(position);
    notifyItemRangeChanged(position, listData.size());
    onDataChanged();
  }

  /**
   * Only notifies; the caller must already have removed the item from the list returned by
   * getListData.
   */
  public void notyRemoveData(int position) {
    notifyItemRemoved(position);
    notifyItemRangeChanged(position, listData.size());
    onDataChanged();
  }

  public void moveData(int fromPosition, int toPositon) {
    if (fromPosition < 0 || fromPosition >= listData.size()) return;
    if (toPositon < 0 || toPositon >= listData.size()) return;
    D data = listData.get(fromPosition);
    // The add index applies to the list after removal, so moving 0 to 2 in [A,B,C] gives [B,C,A].
    listData.remove(fromPosition);
    listData.add(toPositon, data);
    notifyItemMoved(fromPosition, toPositon);
    onDataChanged();
  }

  public void changeData(int position, D data) {
    if (position < 0 || position >= listData.size()) return;
    listData.remove(position);
    listData.add(position, data);
    notifyItemChanged(position);
    onDataChanged();
  }

  @Override public int getItemCount() {
    return listData.size();
  }

  /**
   * Returning null from this and the next two methods makes the callback draw and clear the whole
   * row; a subclass can return a child view to move only that part.
   */
  @Override public View getChilDraw(RecyclerView.ViewHolder viewHolder) {
    return null;
  }

  @Override public View getChilDrawOver(RecyclerView.ViewHolder viewHolder) {
    return null;
  }

  @Override public View getClearOver(RecyclerView.ViewHolder viewHolder) {
    return null;
  }

  /**
   * Inner rather than static, so each holder reads and writes the adapter's open-row position and
   * saved layout.
   */
  public abstract class BaseHolder extends RecyclerView.ViewHolder {
    protected View root;
    private ExpandableLayout expandableLayout;
    private int position;

    public BaseHolder(View itemView) {
      super(itemView);
      root = itemView;
    }

    protected abstract void bindData(int position);

    protected void toast(String text, boolean isLong) {
      Toast.makeText(root.getContext(), text, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    protected int getCurentPosition() {
      return position;
    }

    public void setPosition(int position) {
      this.position = position;
    }

    /**
     * Sets a row's layout without animation: with isSaveExpan on, the row at the open position
     * expands and the others collapse; with it off, every row starts collapsed.
     */
    protected void setViewExpan(ExpandableLayout viewExpan) {
      if (viewExpan == null) return;
      expandableLayout = viewExpan;
      if (isSaveExpan()) {
        if (position == positionExpan)
          expandableLayout.expand(false);
        else
          expandableLayout.collapse(false);
      } else {
        expandableLayout.collapse(false);
      }
    }

    protected void onExpanView() {
      if (expandableLayout == null) return;
      // When isClose holds, another row's open layout collapses first, so opening this row closes
      // the one opened before.
      if (isClose()) {
        if (expandableLayoutSave != null && position != positionExpan) {
          expandableLayoutSave.collapse();
        }
      }
      // Toggles this row and updates the shared record: collapsing clears it to -1, and expanding
      // points it at this row.
      if (expandableLayout.isExpanded()) {
        expandableLayout.collapse(true);
        expandableLayoutSave = null;
        positionExpan = -1;
      } else {
        expandableLayout.expand(true);
        expandableLayoutSave = expandableLayout;
        positionExpan = position;
      }
    }

    protected boolean isClose() {
      return true;
    }

    protected boolean isSaveExpan() {
      return false;
    }

  }
}
