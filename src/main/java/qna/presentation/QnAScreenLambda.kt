package qna.presentation
