/*
 * Posts the keyword to love/books/search and delivers the answer's data as a list of BooksModel
 * through BaseRequest.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.BooksModel;
import com.belvinex.shejiao.net.base.BaseRequest;

import java.util.List;

import okhttp3.Call;

public class SearchBooksRequest extends BaseRequest<List<BooksModel>> {
    public Call request(String keyword) {
        return send("love/books/search", params("keyword", keyword));
    }
}
