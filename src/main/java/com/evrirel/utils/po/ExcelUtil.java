/*
 * Moves data between .xlsx workbooks and plain Java values using Apache POI. createWorkBook writes
 * one styled sheet from a list of maps. The first map carries only sheetName and an optional
 * titleText, and each later map is a data row read through the keys array. GetExlData reads the
 * first sheet from a 1-based start row into String arrays, with each row's number first. It calls
 * getCellValue per cell, which turns the cell into text according to a per-column type code. The
 * only shared state is the logger and the two constants.
 */
package com.evrirel.utils.po;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.poi.hssf.usermodel.HSSFDateUtil;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRichTextString;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

@SuppressWarnings("Duplicates")
public class ExcelUtil {

    private static final Log log = LogFactory.getLog(ExcelUtil.class);

//导入数据类型转换类型
    public static final int TYPE_INT = 1; //;整形
    /**
     * Type codes for GetExlData's cellType array. TYPE_INT (1) truncates numeric cells to whole
     * numbers, and TYPE_DOUBLE keeps the fraction. With any other code, a numeric cell that is not
     * a date stays null and is stored as an empty string.
     */
    public static final int TYPE_DOUBLE = 2;//;双精度浮点数

    /**
     * 创建 Excel
     */
    public static Workbook createWorkBook(List<Map<String, Object>> dataList, String[] keys, String[] columnNames, short[] columnWidths) {
        //创建XSSFWorkbook对象(excel的文档对象)
        Workbook wb = new XSSFWorkbook();
        //创建Sheet
        Sheet sheet = wb.createSheet(dataList.get(0).get("sheetName").toString());

        // dataList must hold at least one map, and that first map must contain sheetName.
        // columnWidths needs at least keys.length entries, given in POI units of 1/256 of a
        // character, so 5120 is about 20 characters.
        for (int i = 0; i < keys.length; i++) {
            sheet.setColumnWidth((short) i, columnWidths[i]);
        }
        //创建样式
        Font titleFont = wb.createFont();
        Font headFont = wb.createFont();
        Font valueFont = wb.createFont();

        //标题 黑体 字号20 黑色
        titleFont.setFontName("黑体");
        titleFont.setFontHeightInPoints((short) 20);
        titleFont.setColor(IndexedColors.BLACK.getIndex());

        //表头  黑体 字号12 黑色
        headFont.setFontName("黑体");
        headFont.setFontHeightInPoints((short) 12);
        headFont.setColor(IndexedColors.BLACK.getIndex());

        //表体  宋体 字号11 黑色
        valueFont.setFontName("宋体");
        valueFont.setFontHeightInPoints((short) 11);
        valueFont.setColor(IndexedColors.BLACK.getIndex());

        CellStyle titleStyle = wb.createCellStyle();
        CellStyle headStyle = wb.createCellStyle();
        CellStyle valueStyle = wb.createCellStyle();

        //设置 标题样式
        titleStyle.setFont(titleFont);
        titleStyle.setAlignment(HorizontalAlignment.CENTER);
        titleStyle.setVerticalAlignment(VerticalAlignment.CENTER);
        titleStyle.setWrapText(true);

        //设置 表头样式
        headStyle.setFont(headFont);
        headStyle.setAlignment(HorizontalAlignment.CENTER);
        headStyle.setVerticalAlignment(VerticalAlignment.CENTER);
        //设置内容换行
        headStyle.setWrapText(true);

        //设置 表体样式
        valueStyle.setFont(valueFont);
        valueStyle.setAlignment(HorizontalAlignment.LEFT);
        valueStyle.setVerticalAlignment(VerticalAlignment.CENTER);
        //设置内容换行
        valueStyle.setWrapText(true);


        // Post-increment hands out the next free row: the header is row 0 without a title, or row
        // 1 after one.
        short curRowNum = 0; //定义当前行数
        Map<String, Object> map0 = dataList.get(0);
        if (map0.containsKey("titleText")) {
            //创建行
            Row titleRow = sheet.createRow(curRowNum++);
            // Height is in twentieths of a point, so 600 makes a 30-point title row.
            titleRow.setHeight((short) 600);
            // Merges row 0 across every header column so the title in cell 0 spans the full table
            // width.
            CellRangeAddress region = new CellRangeAddress(0, 0, 0, columnNames.length - 1);
            sheet.addMergedRegion(region);

            Cell cell = titleRow.createCell(0);
            cell.setCellValue(new XSSFRichTextString(map0.get("titleText").toString()));
            cell.setCellStyle(titleStyle);
        }

        // Header cells come from columnNames while data cells come from keys, so the two counts
        // can differ.
        Row headRow = sheet.createRow(curRowNum++);
        for (int i = 0; i < columnNames.length; i++) {
            Cell cell = headRow.createCell(i);
            cell.setCellValue(columnNames[i]);
            cell.setCellStyle(headStyle);
        }

        //dataList 第一项只存放表名和标题，数据从第二项开始
        for (short i = 1; i < dataList.size(); i++) {
            Row valueRow = sheet.createRow(curRowNum++);
            for (short j = 0; j < keys.length; j++) {
                Cell cell = valueRow.createCell(j);
                // Every value is written as text via toString, so numbers and dates lose their
                // type in the sheet; null becomes a single space.
                cell.setCellValue(dataList.get(i).get(keys[j]) == null ? " " : dataList.get(i).get(keys[j]).toString());
                cell.setCellStyle(valueStyle);
            }
        }
        return wb;
    }

    /**
     * 读取模板
     */
    public static List<String[]> GetExlData(InputStream is, int[] cellType,int beginRow) {

        // Each returned array has maxcol + 1 slots, because index 0 holds the Excel row number.
        int maxcol = cellType.length; //实际导入数据的总列数;

        XSSFWorkbook wb = null;
        XSSFCell cell = null;

        try {
            // Accepts only the .xlsx format; an IOException is logged and rethrown unchecked.
            wb = new XSSFWorkbook(is);
        }catch (IOException e){
            log.error(e);
            throw new UncheckedIOException(e);
        }
        //用于存入返回的的数据
        List<String[]> exlList = new ArrayList<String[]>();

        //获取第一个sheet页
        XSSFSheet childSheet = wb.getSheetAt(0);
        //获取当前sheet页最后的行数
        int rowNum = childSheet.getLastRowNum();
        //从EXCEL中的第beginRow行开始读取数据
        for (int j = beginRow-1; j <= rowNum; j++) {
            //获取当前行的数据
            XSSFRow rowline = childSheet.getRow(j);
            // Reading stops at the first missing row. With data in rows 2 to 5, no row 6 and data
            // in row 7, row 7 is never read.
            if(rowline==null){
                break;
            }
            //获取当前行最后的列数
            int cellNum = Math.max(rowline.getLastCellNum(), 0);
            // getLastCellNum is one past the last cell index: a row with cells A to C gives 3, a
            // row with no cells -1, read here as 0.
            String[] rows = new String[maxcol + 1];
            //首元素存放excel行号，方便导入失败时提示数据
            rows[0] = String.valueOf(j+1);
            // Cells past maxcol are ignored. A gap inside the range gives a null cell, which is
            // stored as an empty string.
            for (int k = 0; k < cellNum && k < maxcol; k++) {
                //获取第k列
                cell = rowline.getCell((short)k);
                String cellvalue = getCellValue(cell, cellType[k]);
                rows[k+1] = cellvalue == null ? "" : cellvalue;
            }

            //行的非正常位置出现空白单元格时
            if (cellNum < maxcol) {
                // Pads short rows: with maxcol 4 and cells only in A and B, slots 3 and 4 become
                // empty strings.
                for (int k = cellNum; k < maxcol; k++) {
                    rows[k+1] = "";
                }
            }
            exlList.add(rows);
        }
        return exlList;

    }

    /**
     * 获得单元格对应的值
     * @return String
     */

    private static String getCellValue(XSSFCell cell, int type){
        // Null result for a null cell.
        String cellvalue = null;
        if(cell!=null){
            CellType cellType = cell.getCellType();

            // The type code is applied first, then date-formatted cells override it with
            // yyyy-MM-dd. A value of 3.7 gives "3" under TYPE_INT and "3.7" under TYPE_DOUBLE, and
            // -2.9 truncates to "-2".
            if(CellType.NUMERIC.equals(cellType)){
                switch (type) {
                    case TYPE_INT:
                        cellvalue = String.valueOf((long)cell.getNumericCellValue());
                        break;
                    case TYPE_DOUBLE:
                        cellvalue = String.valueOf(cell.getNumericCellValue());
                        break;
                }
                if (HSSFDateUtil.isCellDateFormatted(cell)) {  //处理日期格式
                    Date date = cell.getDateCellValue();
                    // A new formatter on each call means no formatter is shared between calls,
                    // since SimpleDateFormat is not thread-safe.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    cellvalue = sdf.format(date);
                }

            }else if(CellType.STRING.equals(cellType)){//STRING 处理
                // Doubles each apostrophe, so It's becomes It''s, the escaping that SQL string
                // literals use.
                cellvalue = cell.getStringCellValue().replaceAll("'", "''");
            }else{//BLANK、ERROR、FORMULA
                // Every other type, including BOOLEAN and FORMULA, gives an empty string; formula
                // results are not read.
                cellvalue = "";
            }
        }
        return cellvalue;
    }

}
