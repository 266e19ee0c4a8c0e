// Stand-in for the Huawei HiAI table result: rows and cells built from the word boxes the engine read.
package com.huawei.hiai.vision.visionkit.text.table;

import android.os.Bundle;

import com.huawei.hiai.vision.visionkit.internal.VisionService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Table {
    private int rowCount;
    private int columnCount;
    /** Cells by row, then by column. */
    private List<Cell> cells = new ArrayList<Cell>();

    public void setTable(Table other) {
        rowCount = other == null ? 0 : other.rowCount;
        columnCount = other == null ? 0 : other.columnCount;
        cells = other == null ? new ArrayList<Cell>() : other.cells;
    }

    /**
     * A row is a run of words whose vertical middles lie above the lowest word bottom of the row
     * so far. In a row, a gap wider than the row's mean word height starts a new cell. Columns are
     * the spans of cells that overlap horizontally across all rows.
     */
    public static Table fromBundle(Bundle bundle) {
        final ArrayList<String> words = bundle.getStringArrayList(VisionService.WORDS);
        final int[] box = bundle.getIntArray(VisionService.BOXES);
        Table table = new Table();
        if (words == null || box == null || words.isEmpty()) {
            return table;
        }
        List<Integer> order = new ArrayList<Integer>();
        for (int i = 0; i < words.size(); i++) {
            order.add(i);
        }
        Collections.sort(order, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                return Integer.compare(box[a * 4 + 1] + box[a * 4 + 3], box[b * 4 + 1] + box[b * 4 + 3]);
            }
        });
        List<List<Integer>> rows = new ArrayList<List<Integer>>();
        int bottom = Integer.MIN_VALUE;
        for (int i : order) {
            if ((box[i * 4 + 1] + box[i * 4 + 3]) / 2 > bottom) {
                rows.add(new ArrayList<Integer>());
                bottom = box[i * 4 + 3];
            }
            bottom = Math.max(bottom, box[i * 4 + 3]);
            rows.get(rows.size() - 1).add(i);
        }
        List<Cell> cells = new ArrayList<Cell>();
        for (int r = 0; r < rows.size(); r++) {
            List<Integer> row = rows.get(r);
            Collections.sort(row, new Comparator<Integer>() {
                @Override
                public int compare(Integer a, Integer b) {
                    return Integer.compare(box[a * 4], box[b * 4]);
                }
            });
            int height = 0;
            for (int i : row) {
                height += box[i * 4 + 3] - box[i * 4 + 1];
            }
            height /= row.size();
            Cell cell = null;
            for (int i : row) {
                if (cell == null || box[i * 4] - cell.right > height) {
                    cell = new Cell(r, box[i * 4]);
                    cells.add(cell);
                    cell.text = words.get(i);
                } else {
                    cell.text += " " + words.get(i);
                }
                cell.right = Math.max(cell.right, box[i * 4 + 2]);
            }
        }
        List<Cell> byLeft = new ArrayList<Cell>(cells);
        Collections.sort(byLeft, new Comparator<Cell>() {
            @Override
            public int compare(Cell a, Cell b) {
                return Integer.compare(a.left, b.left);
            }
        });
        int column = -1;
        int right = Integer.MIN_VALUE;
        for (Cell c : byLeft) {
            if (c.left > right) {
                column++;
            }
            right = Math.max(right, c.right);
            c.column = column;
        }
        // Two cells of a row in one column (under a wide cell of another row) become one.
        for (Cell c : cells) {
            Cell last = table.cells.isEmpty() ? null : table.cells.get(table.cells.size() - 1);
            if (last != null && last.row == c.row && last.column == c.column) {
                last.text += " " + c.text;
            } else {
                table.cells.add(c);
            }
        }
        table.rowCount = rows.size();
        table.columnCount = column + 1;
        return table;
    }

    /** One cell: its place and the words in it, left to right. */
    public static class Cell {
        private final int row;
        private int column;
        private String text;
        private final transient int left;
        private transient int right;

        Cell(int row, int left) {
            this.row = row;
            this.left = left;
            this.right = left;
        }
    }
}
