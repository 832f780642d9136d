/*
 * Sends a book id to love/books/delete; the reply is typed as the List of LoveBooksModel.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.LoveBooksModel;
import com.belvinex.shejiao.net.base.BaseRequest;

import java.util.List;

import okhttp3.Call;

public class DeleteBooksRequest extends BaseRequest<List<LoveBooksModel>> {
    public Call request(int id) {
        return send("love/books/delete", params("id", id));
    }
}
