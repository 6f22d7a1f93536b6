package com.tf.cvchart.filter;

import com.tf.spreadsheet.filter.biff.BiffRecordReader;

/**
 * Gives the record parser access to the current record of the chart's BIFF reader.
 */
final class RecordReader
{
    /** the reader whose current record is read */
    final BiffRecordReader record;

    RecordReader(BiffRecordReader record)
    {
        this.record = record;
    }
}
